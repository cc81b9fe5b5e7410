/*
 * Drives the app's shop screens under Robolectric against a local server held by AppHost, covering
 * browsing, the spec sheet, the cart, payment, addresses, coupons, refunds, shipping and goods
 * management. Each test gets a fresh host in startServer and stops its server in stopServer. Tests
 * read or seed the server's JSON tables through host.server.table to check what the screens sent.
 * The helpers build on one another: withText finds a view by its shown text, inRowOf and tapRow
 * climb from it to a row's control, and openSpecSheet, cartFromTheMall and paidFromTheMall replay
 * the taps that bring a buyer to the spec sheet, the cart or a paid order. Logging in only writes
 * preferences, so a test switches between buyer and seller by calling logIn again.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.newratail.CouponListActivity;
import com.lanteria.app.activity.newratail.CouponUseActivity;
import com.lanteria.app.activity.shop.BusinessOrderDetailActivity;
import com.lanteria.app.activity.shop.BusinessOrderProcessingActivity;
import com.lanteria.app.activity.shop.BuyerRefundActivity;
import com.lanteria.app.activity.shop.ManageGoodsActivity;
import com.lanteria.app.activity.shop.ProductCommentListActivity;
import com.lanteria.app.activity.shop.SafShopDetailNewActivity;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopActivity;
import com.lanteria.app.activity.shop.ShopAddressManageActivity;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderListActivity;
import com.lanteria.app.activity.shop.ShopRefundOrderDetailActivity;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps that wait on the server or on a delay are followed by AppHost.pump or AppHost.advance
 * before anything is asserted, so queued work has run when a screen or table is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Created anew before every test, and its server is stopped after it, so each test works
     * against its own host.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost().agreed();
    }

    /**
     * PayTask's answer is set through a static call, so it outlives the host; it is reset to false
     * here so that a later test sees a cancelled payment, as the unpaid-order test expects, and
     * not one answered paid.
     */
    @After
    public void stopServer() {
        PayTask.setAnswerPaid(false);
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a logged-in member. */
    private static void logIn(String memberId) {
        // Only these two preference keys are written, so switching between buyer and seller
        // partway through a test, as the refund and shipping tests do, is just another call.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", memberId);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "PARENT_ID", "0");
    }

    /**
     * Walks the tree depth first and returns the first match in child order, so with two equal
     * texts the earlier one in the hierarchy wins; it returns null when nothing matches, which
     * tapRow turns into an assertion that lists the screen's texts.
     */
    private static View withText(View root, String text) {
        // Visibility is checked only on the candidate itself and not on its parents, and the text
        // is trimmed before comparing, so a label reading " 12 张 " matches "12 张".
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of the mall's catalog pager that is in view. */
    private static View shownPage(Activity main) {
        // A pager lays its pages side by side at multiples of the page width and scrolls by that
        // width, so the page whose left edge equals the scroll is the one in view: with pages 1080
        // wide scrolled to 1080, the child at left 1080 is returned. The result is null when no
        // child lines up.
        ViewGroup pages = main.findViewById(R.id.viewpager);
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                shown = pages.getChildAt(i);
            }
        }
        return shown;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Scans the orders table by ID compared as a string and returns null once the row is gone,
     * which the deletion test checks. Each call reads the table afresh, so it sees rows that the
     * server changed or replaced since the test began.
     */
    private JsonObject order(String id) {
        for (int i = 0; i < host.server.table("orders").size(); i++) {
            JsonObject order = host.server.table("orders").get(i).getAsJsonObject();
            if (order.get("ID").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** Opens the product's spec sheet from its detail screen, as the 进货 button does. */
    private static Dialog openSpecSheet(String productId) {
        // Launches straight onto the detail screen with the product id as its "id" extra, skipping
        // the mall tab that cartFromTheMall goes through.
        Activity detail = AppHost.launch(SafShopDetailNewActivity.class, new Intent().putExtra("id", productId));
        AppHost.advance(1000); // past ClickUtils' guard against double taps
        View stock = detail.findViewById(R.id.tv_jinhuo);
        // With immediate true, any scrolling parent jumps until the button's rectangle is visible,
        // so the button is on screen when AppHost.tap is used on it.
        stock.requestRectangleOnScreen(new Rect(0, 0, stock.getWidth(), stock.getHeight()), true); // scrolled to
        AppHost.pump();
        AppHost.tap(detail, stock);
        AppHost.pump();
        // The sheet is a dialog with its own window, outside the activity's view tree, so callers
        // search its decor view and not the activity's.
        return AppHost.latestDialog();
    }

    private void addToCart(String productId, String spec) {
        Dialog sheet = openSpecSheet(productId);
        // The spec must be chosen before adding, because the sheet refuses to add without one, as
        // theSpecSheetAddsNothingUntilASpecIsChosen shows.
        withText(sheet.getWindow().getDecorView(), spec).performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
    }

    /** The main screen on its mall tab. */
    private static NewMainActivity mallTab() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        return main;
    }

    /** Puts the product of the mall tab in the cart with that spec, and opens the cart from the product's screen. */
    private static ShopCarctivity cartFromTheMall(String product, String spec) {
        // The product's name is a text inside its row, and the row's clickable part rl_item is
        // found through that text's parent.
        NewMainActivity main = mallTab();
        ((View) withText(main.findViewById(R.id.recycler_country), product).getParent()).findViewById(R.id.rl_item).performClick();
        // The product tap opens an intermediate screen, which then starts the detail screen, hence
        // the two follows; the mall test checks that the second one is SafShopDetailNewActivity.
        Activity detail = AppHost.follow(AppHost.follow(main));
        AppHost.advance(1000); // past ClickUtils' guard against double taps
        detail.findViewById(R.id.tv_jinhuo).performClick();
        AppHost.pump();
        Dialog sheet = AppHost.latestDialog();
        withText(sheet.getWindow().getDecorView(), spec).performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        // img_pur on the detail screen opens the cart, and the cast below holds only if the
        // followed screen is ShopCarctivity.
        detail.findViewById(R.id.img_pur).performClick();
        return (ShopCarctivity) AppHost.follow(detail);
    }

    /** The main screen's me tab, and the buyer's order list that its 我的订单 tile opens. */
    private static Activity myOrders() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // tab_basegroup selects the me tab, and the pump lets its content load before the 我的订单
        // tile is searched for under fl_main.
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.fl_main), "我的订单");
        return AppHost.follow(main);
    }

    /** Member 1 buys a postcard set of member 2's shop in the mall and pays from his balance; the order list it lands on. */
    private static Activity paidFromTheMall() {
        logIn("1");
        ShopCarctivity cart = cartFromTheMall("运河明信片套装", "12 张");
        // The checkbox shares a row with the 余额支付 label, so it is reached through the label's
        // parent.
        View balance = ((View) withText(screen(cart), "余额支付").getParent()).findViewById(R.id.cb_apply);
        // The box ends ticked whatever its start, and its click handler runs rather than only its
        // checked state being set: a ticked box is clicked off and then on, and an unticked one is
        // clicked once.
        if (((android.widget.CheckBox) balance).isChecked()) {
            balance.performClick();
        }
        balance.performClick();
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        // Checking out with the balance brings up this password dialog; after 123456 is confirmed,
        // the screen that checkout starts is the one returned.
        Dialog password = AppHost.latestDialog();
        ((TextView) password.findViewById(R.id.et_password)).setText("123456");
        password.findViewById(R.id.dialog_sure).performClick();
        AppHost.pump();
        return AppHost.follow(cart);
    }

    /** Taps the row under root that shows the text, where it opens its order. */
    private static void tapRow(View root, String text) {
        // The assertion message lists every text under root, so a missing row shows what the
        // screen held instead.
        View row = withText(root, text);
        assertNotNull(text + " in " + AppHost.texts(root), row);
        // Climbs from the matched text to the first ancestor that holds rl_item, the order's
        // clickable area, since the text may sit several layouts down inside the row.
        while (row.findViewById(R.id.rl_item) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_item).performClick();
    }

    /**
     * Member 1 opens the mall tab, the coffee product and its spec sheet; choosing 20 包 must
     * switch the sheet's price and stock to that spec's figures.
     */
    @Test
    public void theMallTabListsProductsThatOpenWithTheirModelsAndPrices() {
        logIn("1");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        // These are the toolbar's tab labels in layout order: the home page, then the same two top
        // classes that the classes screen lists.
        assertEquals("[首页, 咖啡茶饮, 文创礼品]", AppHost.texts(main.findViewById(R.id.toolbar)).toString());
        View hot = main.findViewById(R.id.recycler_country);
        View product = withText(hot, "挂耳咖啡 10 包");
        assertNotNull("the mall tab lists the seed's products", product);
        ((View) product.getParent()).findViewById(R.id.rl_item).performClick();
        // The row first opens an intermediate screen, and the detail screen is the one started
        // from that.
        Activity forward = AppHost.follow(main);
        Activity detail = AppHost.follow(forward);
        assertEquals(SafShopDetailNewActivity.class, detail.getClass());
        assertTrue(AppHost.texts(screen(detail)).contains("挂耳咖啡 10 包"));

        detail.findViewById(R.id.tv_jinhuo).performClick();
        AppHost.pump();
        View sheet = AppHost.latestDialog().getWindow().getDecorView();
        // The sheet lists every spec of the product, so 10 包 is present before 20 包 is chosen.
        assertNotNull(withText(sheet, "10 包"));
        withText(sheet, "20 包").performClick();
        AppHost.pump();
        // The expected strings include the fullwidth ￥ and the space after it exactly as the sheet
        // formats them.
        assertEquals("￥ 150.00", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("库存40件", ((TextView) sheet.findViewById(R.id.tv_goods_count)).getText().toString());
    }

    @Test
    public void aCatalogsSecondLevelListsItsProductsWithNoLoadingPageOverThem() {
        // Member 2 enters the 文创礼品 catalog tab and taps its 明信片 second level. Once the loading
        // page's delay has passed, the postcard product must be listed with no loading text left
        // over it.
        logIn("2");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        AppHost.tap(main, withText(main.findViewById(R.id.toolbar), "文创礼品"));
        AppHost.pump();
        AppHost.tapText(shownPage(main), "明信片"); // the catalog's grid of second levels
        Activity second = AppHost.follow(main);
        assertEquals(SecondShopActivity.class, second.getClass());
        AppHost.advance(500); // the loading page's own delay
        java.util.List<String> shown = AppHost.texts(screen(second));
        assertTrue(shown.toString(), shown.contains("运河明信片套装"));
        // The loading text is read from resources, so the check follows whatever that string
        // holds.
        assertFalse(shown.toString(), shown.contains(second.getString(R.string.loading_callback_text)));
    }

    @Test
    public void aProductsAllCommentsListTheCommentsOfItsDetailScreen() {
        // No member is logged in here. The comment 香气足，回购。 shown on the detail screen must also
        // appear in the full list with its author 周航, and the empty-list text must be GONE.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        View product = withText(main.findViewById(R.id.recycler_country), "挂耳咖啡 10 包");
        ((View) product.getParent()).findViewById(R.id.rl_item).performClick();
        Activity detail = AppHost.follow(AppHost.follow(main));
        assertTrue(AppHost.texts(screen(detail)).contains("香气足，回购。"));
        detail.findViewById(R.id.tv_see_more_comment).performClick();
        Activity all = AppHost.follow(detail);
        assertEquals(ProductCommentListActivity.class, all.getClass());
        List<String> shown = AppHost.texts(all.findViewById(R.id.rv_product_comment));
        assertTrue(shown.toString(), shown.contains("香气足，回购。") && shown.contains("周航"));
        assertEquals(View.GONE, all.findViewById(R.id.tv_product_comment_empty).getVisibility());
    }

    @Test
    public void theShopScreensBannerOfOnePictureShowsItOnThePageSwipedTo() {
        // remove(1) drops the second banner row and leaves the first, so the banner has a single
        // picture.
        host.server.table("banners").remove(1);
        Activity shop = AppHost.launch(ShopActivity.class, new Intent()); // the retail home's mall tile opens it
        ViewPager banner = shownPage(shop).findViewById(R.id.viewpager);
        // The finger goes down at x 300, moves to 200 and lifts at 50 within 40 ms, a 250 pixel
        // drag to the left, after which the pager must settle on item 1.
        long now = android.os.SystemClock.uptimeMillis(); // a finger swiping the banner to its next page
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 300, 50, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 200, 50, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        AppHost.pump();
        assertEquals(1, banner.getCurrentItem());
        ImageView shown = null;
        // The same left-equals-scroll rule as in shownPage, applied to the banner's pages; the
        // cast expects each page to be an ImageView, and the shown one must have a drawable.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                shown = (ImageView) banner.getChildAt(i);
            }
        }
        assertNotNull("the page swiped to is blank", shown);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void aCatalogTabOfTheMallShowsItsProducts() {
        // Picking 咖啡茶饮 must show the coffee product on the page in view and not the postcards of
        // the other catalog. shownPage limits the search to that page, because a ViewPager keeps
        // neighbouring pages laid out as well.
        logIn("1");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        AppHost.tap(main, withText(main.findViewById(R.id.toolbar), "咖啡茶饮"));
        AppHost.pump();
        java.util.List<String> texts = AppHost.texts(shownPage(main));
        assertTrue(texts.toString(), texts.contains("挂耳咖啡 10 包") && !texts.contains("运河明信片套装"));
    }

    @Test
    public void theMallsClassesHoldTheirSubClassesAndOpenOnThem() {
        // iv_sys_message on the mall tab opens the classes screen, whose list reads each class,
        // its 更多 link and its sub classes in order.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        main.findViewById(R.id.iv_sys_message).performClick();
        Activity classes = AppHost.follow(main);
        assertEquals("[咖啡茶饮, 更多, 挂耳咖啡, 文创礼品, 更多, 明信片]", AppHost.texts(classes.findViewById(R.id.recycler_faxian_pinpai)).toString());

        View culture = withText(classes.findViewById(R.id.recycler_faxian_pinpai), "文创礼品");
        // Climbs from the class's text to the ancestor holding item_parent, the clickable header
        // of that class.
        while (culture.findViewById(R.id.item_parent) == null) {
            culture = (View) culture.getParent();
        }
        culture.findViewById(R.id.item_parent).performClick();
        Activity second = AppHost.follow(classes);
        // Tapping a class opens its second-level screen, whose toolbar puts 全部 ahead of the
        // class's sub classes.
        assertEquals("[全部, 明信片]", AppHost.texts(second.findViewById(R.id.toolbar)).toString());
    }

    @Test
    public void aProductPutInTheCartBecomesAnOrderThatStaysUnpaidWhenAlipayIsCancelled() {
        // Member 1 puts coffee at 20 包 in the cart and checks out, and PayTask answers cancelled
        // by default. A second attempt with WeChat from the order's own screen is not paid either,
        // so the order stays in state "10".
        logIn("1");
        addToCart("201", "20 包");
        // The add reaches the server as one cart row before the cart screen is opened to read it.
        assertEquals(1, host.server.table("cart").size());

        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        assertTrue(AppHost.texts(screen(cart)).contains("规格:20 包"));
        assertEquals("¥ 109.00", ((TextView) cart.findViewById(R.id.tv_heji_price)).getText().toString().trim());
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();

        // Checkout empties the server cart, and the newest order carries address 701 and the same
        // 109.00 that the cart showed as its total.
        assertEquals(0, host.server.table("cart").size());
        JsonObject order = host.server.table("orders").get(host.server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("701", order.get("Address_ID").getAsString());
        assertEquals("109.00", order.get("订单_总额").getAsString());
        assertEquals("the cancelled payment leaves it unpaid", "10", order.get("OrderNm_state_ID").getAsString());
        // After the cancelled payment, checkout lands on the order list, whose unpaid tab counts
        // this single order.
        Activity list = AppHost.follow(cart);
        assertEquals(ShopOrderListActivity.class, list.getClass());
        assertTrue(AppHost.texts(screen(list)).contains("待付款(1)"));
        assertTrue(AppHost.texts(screen(list)).contains("订单编号：" + order.get("ID").getAsString()));

        // paying it again from its own screen with WeChat, which the phone has: cancelled, it stays unpaid
        PackageInfo wechat = new PackageInfo();
        // Registering a package named com.tencent.mm with the shadow package manager makes the
        // phone report WeChat as installed for the payment below.
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        String id = order.get("ID").getAsString();
        // The order screen takes its order through the "orderID" extra.
        ShopOrderDetailActivity unpaid = AppHost.launch(ShopOrderDetailActivity.class, new Intent().putExtra("orderID", id));
        ((View) withText(screen(unpaid), "微信支付").getParent()).findViewById(R.id.cb_apply).performClick();
        unpaid.findViewById(R.id.tv_pay_state).performClick();
        AppHost.pump();
        // WeChat payment hands over to WXPayEntryActivity; after the queue is pumped there, the
        // server row still reads "10".
        assertEquals(WXPayEntryActivity.class, AppHost.follow(unpaid).getClass());
        AppHost.pump();
        assertEquals("10", order(id).get("OrderNm_state_ID").getAsString());
    }

    @Test
    public void anAlipayPaymentThatAnswersPaidLeadsToTheOrdersAwaitingShipment() {
        // With PayTask answering paid, checkout empties the cart's total to "¥ 0.0", read
        // untrimmed, and starts the order list with position 1.
        logIn("1");
        addToCart("201", "10 包");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        PayTask.setAnswerPaid(true);
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        assertEquals("¥ 0.0", ((TextView) cart.findViewById(R.id.tv_heji_price)).getText().toString());
        // The started intent is read straight from the shadow so that its target and its
        // "position" extra can be checked.
        Intent list = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("position", 0));
    }

    @Test
    public void checkingOutWithWeChatPayHandsTheOrderToWeChatWhichLeavesItUnpaid() {
        // The cart is reached through the mall. Ticking 微信支付 makes checkout record pay_type "552"
        // on the order and hand over to WXPayEntryActivity, after which the order is still in
        // state "10".
        logIn("1");
        ShopCarctivity cart = cartFromTheMall("运河明信片套装", "12 张");
        ((View) withText(screen(cart), "微信支付").getParent()).findViewById(R.id.cb_apply).performClick();
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        JsonObject order = host.server.table("orders").get(host.server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("552", order.get("pay_type").getAsString());
        assertEquals(WXPayEntryActivity.class, AppHost.follow(cart).getClass());
        AppHost.pump();
        assertEquals("10", order(order.get("ID").getAsString()).get("OrderNm_state_ID").getAsString());
    }

    @Test
    public void aCartWithEveryPaymentUntickedMakesNoOrder() {
        // Every payment box is unticked before checkout. A toast then asks for a payment method,
        // and the orders table keeps the size counted before the taps.
        logIn("1");
        addToCart("201", "10 包");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        int orders = host.server.table("orders").size();
        // The two payment rows are found by their labels, and each box is clicked only if it is
        // ticked, so both end unticked whatever their defaults.
        for (String name : new String[]{"支付宝", "余额支付"}) {
            android.widget.CheckBox box = ((View) withText(screen(cart), name).getParent()).findViewById(R.id.cb_apply);
            if (box.isChecked()) {
                box.performClick();
            }
        }
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, host.server.table("orders").size());
    }

    @Test
    public void anUntickedCartItemStaysInTheCartAndOutOfTheOrder() {
        // Both products go into the cart, and unticking the postcards must leave them in the cart
        // and out of the order.
        logIn("1");
        addToCart("201", "10 包");
        addToCart("202", "12 张");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        TextView total = cart.findViewById(R.id.tv_heji_price);
        // With both items ticked the total is 90.00; the postcard row's own tick is reached by
        // climbing to the ancestor holding iv_check_goods.
        assertEquals("¥ 90.00", total.getText().toString().trim());
        View row = withText(screen(cart), "运河明信片套装");
        while (row.findViewById(R.id.iv_check_goods) == null) {
            row = (View) row.getParent();
        }
        View check = row.findViewById(R.id.iv_check_goods);
        check.requestRectangleOnScreen(new Rect(0, 0, check.getWidth(), check.getHeight()), true); // scrolled to
        AppHost.pump();
        AppHost.tap(cart, check);
        AppHost.pump();
        // The coffee alone is 59.00. This figure and the 31.00 of the next test add up to the
        // 90.00 of both items.
        assertEquals("¥ 59.00", total.getText().toString().trim());

        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        // Only the ticked coffee, product 201, goes into the order, and the postcards, product
        // 202, stay as the server cart's one row.
        JsonObject order = host.server.table("orders").get(host.server.table("orders").size() - 1).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("Products").size());
        assertEquals("201", order.getAsJsonArray("Products").get(0).getAsJsonObject().get("product_ID").getAsString());
        assertEquals(1, host.server.table("cart").size());
        assertEquals("202", host.server.table("cart").get(0).getAsJsonObject().get("product_ID").getAsString());
    }

    /** The view of that id in the screen's row (a cart's shop or item, a coupon) that shows the text. */
    private static View inRowOf(Activity activity, String text, int id) {
        // The same climb as in tapRow, but to any id. The text is searched across the whole screen
        // first, so when two rows show the same text, the row met first in the tree is used.
        View row = withText(screen(activity), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void aShopsTickAndDeleteInTheCartTouchOnlyThatShopsItems() {
        // Unticking the coffee leaves 31.00, and ticking the postcards' shop 航海文创 then leaves
        // 25.00 with the coffee still unticked. After the coffee is ticked again, deleting through
        // that shop's row must remove only the postcards from the server cart.
        logIn("1");
        addToCart("201", "10 包");
        addToCart("202", "12 张");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        TextView total = cart.findViewById(R.id.tv_heji_price);
        inRowOf(cart, "挂耳咖啡 10 包", R.id.iv_check_goods).performClick();
        AppHost.pump();
        assertEquals("¥ 31.00", total.getText().toString().trim());
        inRowOf(cart, "航海文创", R.id.iv_check_shop).performClick();
        AppHost.pump();
        assertEquals("the other shop's item stays unticked", "¥ 25.00", total.getText().toString().trim());

        inRowOf(cart, "挂耳咖啡 10 包", R.id.iv_check_goods).performClick();
        AppHost.pump();
        inRowOf(cart, "航海文创", R.id.tv_delete_goods).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("cart").size());
        assertEquals("201", host.server.table("cart").get(0).getAsJsonObject().get("product_ID").getAsString());
    }

    @Test
    public void aClearedQuantityInTheCartIsCountedUpFromTheItemsNumber() {
        // After the quantity field is cleared, tapping add counts up from the item's stored
        // number, so the server's Num becomes "2", one more than the item held.
        logIn("1");
        addToCart("201", "10 包");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        ((TextView) inRowOf(cart, "挂耳咖啡 10 包", R.id.et_gp_num)).setText("");
        inRowOf(cart, "挂耳咖啡 10 包", R.id.tv_add).performClick();
        AppHost.pump();
        assertEquals("2", host.server.table("cart").get(0).getAsJsonObject().get("Num").getAsString());
    }

    @Test
    public void theCartOffersTheShopsCouponsWhoseMinimumItsItemsReach() {
        // Member 2 claims the 满 100 减 20 coupon from the coupon list and puts one 10 包 coffee in
        // the cart. In the coupon picker the 100 minimum is refused with a toast, while the 满 50 减
        // 10 coupon is taken and the picker finishes.
        logIn("2");
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        inRowOf(coupons, "满 100 减 20", R.id.relativeLayout).performClick();
        AppHost.pump();
        addToCart("201", "10 包");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        cart.findViewById(R.id.rl_use_coupon).performClick();
        Activity use = AppHost.follow(cart);
        assertEquals(CouponUseActivity.class, use.getClass());
        inRowOf(use, "满 100 减 20", R.id.rl_item_coupon).performClick();
        assertEquals("not at ￥59", "该优惠券不可使用", ShadowToast.getTextOfLatestToast());
        inRowOf(use, "满 50 减 10", R.id.rl_item_coupon).performClick();
        assertTrue(use.isFinishing());
    }

    @Test
    public void theSpecSheetAddsNothingUntilASpecIsChosen() {
        // Tapping the same spec twice leaves none chosen, so adding toasts for a spec and the
        // server cart stays empty.
        logIn("2");
        Dialog sheet = openSpecSheet("201");
        withText(sheet.getWindow().getDecorView(), "10 包").performClick();
        AppHost.pump();
        withText(sheet.getWindow().getDecorView(), "10 包").performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.table("cart").size());
    }

    @Test
    public void aQuantityTypedIntoTheSpecSheetIsTheOnePutInTheCart() {
        // With 20 包 chosen, typing 3 into the sheet's quantity field before adding makes the
        // server row's Num "3".
        logIn("1");
        Dialog sheet = openSpecSheet("201");
        withText(sheet.getWindow().getDecorView(), "20 包").performClick();
        AppHost.pump();
        ((TextView) sheet.findViewById(R.id.et_gp_num)).setText("3");
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        assertEquals("3", host.server.table("cart").get(0).getAsJsonObject().get("Num").getAsString());
    }

    @Test
    public void anOrderNeedsAnAddressThatTheBuyerAddsFromTheCart() {
        logIn("2");
        // The count is taken first so that the refused checkout can be shown to add no order, and
        // so that the later order can be found at that index.
        int orders = host.server.table("orders").size();
        ShopCarctivity cart = cartFromTheMall("运河明信片套装", "12 张");
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        assertEquals("member 2 has no address yet", "必须选择一个收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, host.server.table("orders").size());

        cart.findViewById(R.id.rl_item).performClick();
        // peek reads the for-result intent without consuming it, so AppHost.follow can still open
        // it. The same intent later relaunches the address screen as the chooser and names the
        // result that the cart receives.
        Intent request = shadowOf(cart).peekNextStartedActivityForResult().intent;
        Activity manage = AppHost.follow(cart);
        AppHost.tap(manage, manage.findViewById(R.id.rl_add_addaress));
        AppHost.pump();
        Activity add = AppHost.follow(manage);
        ((TextView) add.findViewById(R.id.et_name)).setText("周航");
        ((TextView) add.findViewById(R.id.et_phone)).setText("1380000");
        ((TextView) add.findViewById(R.id.et_map_address)).setText("运河街 12 号");
        // The seven-digit phone 1380000 is refused with a toast, while the eleven-digit
        // 13800000002 is saved and the add screen finishes.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写正确的收件人电话号码", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_phone)).setText("13800000002");
        add.findViewById(R.id.tv_save).performClick();
        AppHost.pump();
        assertTrue(add.isFinishing());

        // A fresh address screen launched from the saved request lists the new address. Tapping it
        // sets a result, which receiveResult hands to the cart as if the chooser had returned.
        Activity chooser = AppHost.launch(ShopAddressManageActivity.class, request);
        assertTrue(AppHost.texts(screen(chooser)).toString(), AppHost.texts(screen(chooser)).contains("运河街 12 号"));
        chooser.findViewById(R.id.ll_address).performClick();
        shadowOf(cart).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        // get(orders) is the first row added after the count, here the postcard set at 25.00 to
        // the new address.
        JsonObject order = host.server.table("orders").get(orders).getAsJsonObject();
        assertEquals("运河街 12 号", order.get("收件人详细地址").getAsString());
        assertEquals("25.00", order.get("订单_总额").getAsString());
    }

    @Test
    public void anAddressEditedFromTheCartIsSavedWithItsDetailAlone() {
        // Member 1 opens a listed address for editing from the cart's address screen and saves it
        // unchanged. The stored detail must be only 滨江路 8 号 3 幢, without the province, city and
        // district that the row shows ahead of it.
        logIn("1");
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        cart.findViewById(R.id.rl_item).performClick();
        Activity manage = AppHost.follow(cart);
        inRowOf(manage, "浙江 杭州 滨江 滨江路 8 号 3 幢", R.id.tv_remark).performClick();
        Activity edit = AppHost.follow(manage);
        edit.findViewById(R.id.tv_save).performClick();
        AppHost.pump();
        assertEquals("滨江路 8 号 3 幢", host.server.table("addresses").get(0).getAsJsonObject().get("收件人详细地址").getAsString());
    }

    /** Taps the tab of the buyer's order list whose label starts with the name (it may carry a count). */
    private static void tab(Activity list, String name) {
        // Labels carry counts, such as 待付款(1), so a prefix match finds the tab. The first text on
        // screen that starts with the name is the one tapped.
        for (String label : AppHost.texts(screen(list))) {
            if (label.startsWith(name)) {
                AppHost.tap(list, withText(screen(list), label));
                AppHost.pump();
                return;
            }
        }
        throw new AssertionError("no tab " + name + " in " + AppHost.texts(screen(list)));
    }

    private JsonObject newestOrder() {
        // The last row in the orders table is taken as the one the latest checkout made.
        return host.server.table("orders").get(host.server.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aBuyerAsksForARefundOfAPaidOrder() {
        // Member 1 pays for the postcards and asks for a refund from the order's screen. A refund
        // with no reason is refused, the request with 不想要了 is shown to both sides, and once the
        // seller agrees the buyer sees it as 退款完成.
        Activity bought = paidFromTheMall();
        String id = newestOrder().get("ID").getAsString();
        tapRow(screen(bought), "订单编号：" + id);
        Activity detail = AppHost.follow(bought);
        withText(screen(detail), "申请退款").performClick();
        BuyerRefundActivity refund = (BuyerRefundActivity) AppHost.follow(detail);
        refund.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.table("refunds").size());

        withText(screen(refund), "不想要了").performClick();
        refund.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("refunds").size());
        JsonObject asked = host.server.table("refunds").get(0).getAsJsonObject();
        assertEquals(id, asked.get("OrderNm_ID").getAsString());
        // The request asks for the order's full 25.0 and moves the order to state "-1".
        assertEquals("25.0", asked.get("RefundMoney").getAsString());
        assertEquals("-1", order(id).get("OrderNm_state_ID").getAsString());
        assertTrue(refund.isFinishing());

        // The buyer's list, still the screen that paidFromTheMall landed on, shows the request
        // under its refund tab. That tab's screen shows the amount and the chosen reason followed
        // by a comma.
        tab(bought, "退款");
        tapRow(screen(bought), "退款(货)编号：" + id);
        Activity shown = AppHost.follow(bought);
        assertEquals("￥ 25.0", ((TextView) shown.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("不想要了,", ((TextView) shown.findViewById(R.id.tv_begin_time)).getText().toString());

        // the seller agrees to it from its refund tab (nothing in the app opens the seller's order list)
        logIn("2");
        // The seller's order screen is launched directly and opened on its 退款申请 tab, where the
        // request's amount reads ¥25.0 and its button offers 同意退款申请.
        BusinessOrderProcessingActivity sold = AppHost.launch(BusinessOrderProcessingActivity.class, new Intent());
        withText(screen(sold), "退款申请").performClick();
        AppHost.pump();
        tapRow(screen(sold), "退款(货)编号：" + id);
        Activity request = AppHost.follow(sold);
        assertEquals("¥25.0", ((TextView) request.findViewById(R.id.tv_request_money)).getText().toString());
        TextView agree = request.findViewById(R.id.tv_approval_refund);
        assertEquals("同意退款申请", agree.getText().toString());
        agree.performClick();
        AppHost.pump();
        // asked was read before the seller's tap, so this check needs the server to change that
        // same row object rather than replace it.
        assertEquals("50", asked.get("Product_Library_Billint_state").getAsString());
        logIn("1");
        // The buyer reopens his orders through the me tab to see the refund's new state.
        Activity after = myOrders();
        tab(after, "退款");
        tapRow(screen(after), "退款(货)编号：" + id);
        Activity refunded = AppHost.follow(after);
        assertEquals(ShopRefundOrderDetailActivity.class, refunded.getClass());
        assertEquals("退款完成", ((TextView) refunded.findViewById(R.id.tv_pay_state)).getText().toString());
    }

    @Test
    public void theSellersRefundOfALineOfTwoShowsTheAmountThatItSends() {
        // As seller of order 802, member 1 refunds it from its detail screen: two packs at ¥59.00
        // make the ¥118.00 that the refund screen shows.
        logIn("1");
        BusinessOrderProcessingActivity sold = AppHost.launch(BusinessOrderProcessingActivity.class, new Intent());
        tapRow(screen(sold), "订单编号：802"); // member 2's two packs of coffee at ¥59.00
        Activity detail = AppHost.follow(sold);
        withText(screen(detail), "退款").performClick();
        Activity refund = AppHost.follow(detail);
        assertEquals("¥118.00", ((TextView) refund.findViewById(R.id.tv_refund_money)).getText().toString());
        AppHost.tapText(screen(refund), "不想要了");
        refund.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        // The stored RefundMoney reads 118.0, one decimal place, while the screen showed two.
        assertEquals("118.0", host.server.table("refunds").get(0).getAsJsonObject().get("RefundMoney").getAsString());
    }

    @Test
    public void aPaidOrderIsShippedByTheSellerThenReceivedAndEvaluatedByItsBuyer() {
        // Member 1 pays for the postcards, member 2 ships them from the seller's orders, and
        // member 1 confirms receipt and evaluates the order, each step checked on the server row.
        Activity bought = paidFromTheMall();
        String id = newestOrder().get("ID").getAsString();
        assertTrue(AppHost.texts(screen(bought)).toString(), AppHost.texts(screen(bought)).contains("待发货(1)"));
        assertTrue(AppHost.texts(screen(bought)).toString(), AppHost.texts(screen(bought)).contains("订单编号：" + id));
        // The reminder line, whose text here has no minutes filled in, must not be shown when no
        // reminder is set.
        assertFalse("no reminder set", AppHost.texts(screen(bought)).contains("请在分钟后提醒发货"));

        // nothing in the app opens the seller's order list
        logIn("2");
        BusinessOrderProcessingActivity orders = AppHost.launch(BusinessOrderProcessingActivity.class, new Intent());
        assertTrue(AppHost.texts(screen(orders)).toString(), AppHost.texts(screen(orders)).contains("未发货(1)"));
        tapRow(screen(orders), "订单编号：" + id);
        Activity detail = AppHost.follow(orders);
        assertEquals(BusinessOrderDetailActivity.class, detail.getClass());
        // Sending with no goods ticked is refused with a toast. Once the order's goods are ticked,
        // the same button opens the logistics screen.
        detail.findViewById(R.id.tv_send_goods).performClick();
        assertEquals("请选择立即发货商品", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.iv_check_goods).performClick();
        detail.findViewById(R.id.tv_send_goods).performClick();
        Activity logistics = AppHost.follow(detail);
        ((TextView) logistics.findViewById(R.id.et_logistics_name)).setText("顺丰");
        ((TextView) logistics.findViewById(R.id.et_logistics_number)).setText("SF1001");
        logistics.findViewById(R.id.tv_logistics_submit).performClick();
        AppHost.pump();
        // Submitting the carrier and tracking number moves the order to "40", stores SF1001 as
        // LogisId, and leaves member 1 as the order's member.
        assertEquals("40", order(id).get("OrderNm_state_ID").getAsString());
        assertEquals("SF1001", order(id).get("LogisId").getAsString());
        assertEquals("still the buyer's order", "1", order(id).get("Member_ID").getAsString());

        logIn("1");
        Activity mine = myOrders();
        tab(mine, "待收货");
        tapRow(screen(mine), "订单编号：" + id);
        Activity shipped = AppHost.follow(mine);
        assertEquals(ShopOrderDetailActivity.class, shipped.getClass());
        // The buyer confirms receipt through a dialog, which moves the order to "50".
        shipped.findViewById(R.id.tv_pay_state).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertEquals("50", order(id).get("OrderNm_state_ID").getAsString());
        // the order's screen, shown again, offers to evaluate it
        ShopOrderDetailActivity received = AppHost.launch(ShopOrderDetailActivity.class, shipped.getIntent());
        // A fresh launch with the shipped screen's intent reads the order again, now in state
        // "50", and offers 评价.
        withText(screen(received), "评价").performClick();
        Activity comment = AppHost.follow(received);
        ((TextView) comment.findViewById(R.id.et_comment_content)).setText("很好看");
        comment.findViewById(R.id.tv_fb_comment).performClick();
        AppHost.pump();
        assertTrue(comment.isFinishing());
        // Launched once more after the comment is sent, the screen shows 已评价.
        ShopOrderDetailActivity evaluated = AppHost.launch(ShopOrderDetailActivity.class, shipped.getIntent());
        assertNotNull(withText(screen(evaluated), "已评价"));
    }

    @Test
    public void aFinishedOrderIsDeletedFromItsScreen() {
        // Order 801, already finished, offers 删除订单 on its screen. Confirming removes its row from
        // the server and finishes the screen.
        logIn("1");
        ShopOrderDetailActivity finished = AppHost.launch(ShopOrderDetailActivity.class, new Intent().putExtra("orderID", "801"));
        TextView delete = finished.findViewById(R.id.tv_order_delete);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertNull(order("801"));
        assertTrue(finished.isFinishing());
    }

    @Test
    public void aBuyerPullsUpHisOrdersAndReturningToThemListsNoneTwice() {
        logIn("1");
        // eleven finished orders: more than a page of ten
        for (int i = 901; i <= 910; i++) {
            // Ten copies of 801 with IDs 901 to 910 make eleven finished orders, one more than a
            // page of ten.
            JsonObject copy = order("801").deepCopy();
            copy.addProperty("ID", "" + i);
            copy.addProperty("OrderNm_ID", "" + i);
            host.server.table("orders").add(copy);
        }
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.fl_main), "我的订单");
        // The list is built with its own controller rather than through AppHost.follow, so the
        // test can pause and resume that same screen.
        ActivityController<ShopOrderListActivity> orders = Robolectric.buildActivity(ShopOrderListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppHost.pump();
        Activity mine = orders.get();
        tab(mine, "已完成");
        View pull = withText(screen(mine), "订单编号：910");
        // Climbs from an order's text up to the pull-to-refresh list that holds it, whose inner
        // ListView is the one counted.
        while (!(pull instanceof PullToRefreshListView)) {
            pull = (View) pull.getParent();
        }
        ListView list = ((PullToRefreshListView) pull).getRefreshableView();
        // Selecting the last row moves the list to its end, where the upward drag of 400 pixels
        // below asks for the next page.
        list.setSelection(list.getCount() - 1);
        AppHost.pump();
        AppHost.drag(mine, pull, -400);
        // Rows are counted without header and footer views: the first page's ten plus the one on
        // the second make eleven.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // back from an order's screen
        orders.pause().resume();
        // After the resume the list holds ten rows, the first page reloaded on its own, not the
        // eleven from before with more appended.
        AppHost.pump();
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void theSellerTakesItsOwnProductOffTheShelf() {
        // Member 1 manages shop 301's goods, where only the coffee is listed. The on-shelf button
        // sets the first product's bit_On to "0", and the off-shelf screen then shows it as one
        // text, name and price split by a line break.
        logIn("1");
        ManageGoodsActivity goods = AppHost.launch(ManageGoodsActivity.class, new Intent().putExtra("account_id_admin", 301));
        assertTrue(AppHost.texts(screen(goods)).contains("挂耳咖啡 10 包"));
        assertFalse("another shop's product", AppHost.texts(screen(goods)).contains("运河明信片套装"));
        goods.findViewById(R.id.tv_on_shelf).performClick();
        AppHost.pump();
        assertEquals("0", host.server.table("products").get(0).getAsJsonObject().get("bit_On").getAsString());

        goods.findViewById(R.id.tv_xiajia).performClick();
        Activity offShelf = AppHost.follow(goods);
        assertTrue(AppHost.texts(screen(offShelf)).contains("挂耳咖啡 10 包\n¥59.00"));
    }

    @Test
    public void theSellerLeavesWhileHisProductGoesOffTheShelf() {
        // The screen is paused, stopped and destroyed before the server's reply is pumped, and the
        // product must still end with bit_On "0".
        logIn("1");
        ActivityController<ManageGoodsActivity> goods = Robolectric.buildActivity(ManageGoodsActivity.class,
                new Intent().putExtra("account_id_admin", 301)).setup();
        AppHost.pump();
        goods.get().findViewById(R.id.tv_on_shelf).performClick();
        goods.pause().stop().destroy();
        AppHost.pump();
        assertEquals("0", host.server.table("products").get(0).getAsJsonObject().get("bit_On").getAsString());
    }
}
