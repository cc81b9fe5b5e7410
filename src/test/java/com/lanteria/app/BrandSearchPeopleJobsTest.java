/*
 * Robolectric tests that drive the app's screens against a local test server held by AppHost, then
 * check both what the screens show and what the server's JSON tables hold afterwards. Each test
 * gets a fresh AppHost in setup and stops its server in teardown, so records a test adds, edits or
 * removes do not reach the next test. Tests sign a member in through the same preferences the app
 * reads. They seed extra rows by deep-copying existing table records under new ids, then launch or
 * follow screens and tap their views. The helpers records, rowWith and rows read back table
 * records and on-screen row texts for the assertions.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.activity.BrandApplicationActivity;
import com.lanteria.app.activity.BrandHasAppliedActivity;
import com.lanteria.app.activity.CreatorMouPinPaiProsActivity;
import com.lanteria.app.activity.LikeMePeopleActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.MakerShopActivity;
import com.lanteria.app.activity.ManageCheckAccountActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.NewSafHisShopActivity;
import com.lanteria.app.activity.SafBrandApplicationListActivity;
import com.lanteria.app.activity.SafConcernSearchActivity;
import com.lanteria.app.activity.SafHisShopActivity;
import com.lanteria.app.activity.SafShangQiaoListActivity;
import com.lanteria.app.activity.brvah.MyCustomerActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.marker.MarkerOrderDetailActivity;
import com.lanteria.app.activity.marker.MkEditClassActivity;
import com.lanteria.app.activity.marker.MkManageClassActivity;
import com.lanteria.app.activity.marker.SafMySalesActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.pickGood.PickGoodActivity;
import com.lanteria.app.activity.screen.ScreenBrandInfoDetailsActivity;
import com.lanteria.app.activity.pickGood.SearchGoodActivity;
import com.lanteria.app.activity.pickGood.SelectedgoodsActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.activity.shop.SafPendingApplicationActivity;
import com.lanteria.app.activity.shop.SafShopDetailNewActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.MySearchActivity;
import com.lanteria.app.v2.activity.MySearchResultActivity;
import com.lanteria.app.v2.activity.NewSearchActivity;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The brand-list tab and shops, applying for a brand, search, members' pages and lists, makers' side, picking goods. */
@RunWith(RobolectricTestRunner.class)
public class BrandSearchPeopleJobsTest {
    /**
     * The app under test and its server, built anew before every test, so no table change carries
     * from one test to the next.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        // The host is built and agreed() applied before any test body runs, so every test launches
        // its screens against the same starting tables.
        host = new AppHost().agreed();
    }

    @After
    public void stopServer() {
        // JUnit runs this even when the test failed, so a failing test still stops its server
        // before the next test builds a new host.
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a member that logged in (the seed gives each the parent id of his own). */
    private static void logInAs(String memberId, String name) {
        // The preferences go to the application context, which every activity launched later in
        // the same test reads through SPUtils.
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(context, "USER_ID", memberId);
        // The parent id is set equal to the member id, so screens that read PARENT_ID see the
        // member as his own parent.
        SPUtils.setPrefString(context, "PARENT_ID", memberId);
        SPUtils.setPrefString(context, "username", name);
    }

    /**
     * Sets the text of a TextView found by id, EditText included, as typing would leave it.
     * setText still fires any text watchers, but no key or IME action events, so a search bound to
     * the keyboard's action must be fired separately.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns every record of a server table whose field, read as a string, equals value, in table
     * order. It collects the very objects the table yields, without copying, so callers deepCopy a
     * record before reshaping it into a new one. An empty list means no match, and get(0) on it
     * fails the test.
     */
    private List<JsonObject> records(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : host.server.table(table)) {
            JsonElement got = record.getAsJsonObject().get(field);
            // Records that lack the field or hold JSON null are skipped instead of failing.
            // getAsString turns a number such as 1 into "1", so numeric and string ids match
            // alike. A field holding a JSON object would make getAsString throw.
            if (got != null && !got.isJsonNull() && value.equals(got.getAsString())) {
                found.add(record.getAsJsonObject());
            }
        }
        return found;
    }

    /** The row of a list whose texts hold the given one. */
    private static View rowWith(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are its children, so a row scrolled off screen
        // is not found. The tall h1600dp qualifier that some tests use lays out more rows at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Failing with every text the list shows makes a missing row easy to read from the test
        // report.
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }


    /** The texts of the rows that a list's adapter gives. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Unlike rowWith, this asks the adapter for each position with no view to recycle, so rows
        // off screen are built too. A list without an adapter yields an empty result because the
        // loop condition checks the adapter first.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(AppHost.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theBrandTabListsTradesAndShopsAndOpensAShop() {
        // The group types that SafBrandApplicationListActivity caches start the shop list.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "cityswitchtop",
                "{\"errorCode\":\"200\",\"data\":[{\"ID\":\"1\",\"Name\":\"城市\"}]}");
        // The cached group types are written before launch so the main screen already finds them
        // when it builds the brand tab.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        RecyclerView shops = main.findViewById(R.id.rv);
        // Trade entries such as 热门行业 and 餐饮 and the shop rows all sit in the one RecyclerView rv,
        // so the texts of all its laid-out rows are checked together.
        List<String> shown = AppHost.texts(shops);
        assertTrue(shown.toString(), shown.contains("热门行业"));
        assertTrue(shown.toString(), shown.contains("餐饮"));
        View row = rowWith(shops, "晓光咖啡");
        assertTrue(AppHost.texts(row).contains("金牌店铺"));

        // While no member is signed in, tapping the shop opens the login screen instead of the
        // shop.
        row.findViewById(R.id.lin_click).performClick();
        assertEquals(NewLoginActivity.class, AppHost.follow(main).getClass());

        // After signing in, the clock moves a second on before the same control is tapped again,
        // as other tests here do between repeated taps on one view.
        logInAs("2", "周航");
        AppHost.advance(1000);
        // This time the row is tapped through AppHost.tap on the main screen, and AppHost.pump
        // runs before the started screen is read, as after every server call in these tests.
        AppHost.tap(main, row.findViewById(R.id.lin_click));
        AppHost.pump();
        Activity shop = AppHost.follow(main);
        assertEquals(SafTailDetailsActivity.class, shop.getClass());
        // The shop's id 301 travels to the shop detail screen as its id extra.
        assertEquals("301", shop.getIntent().getStringExtra("id"));
    }

    @Test
    public void pullingAChannelsFoundShopsDownReloadsThem() {
        // Opened from the apply flow for trade 21, the screen lists that trade's shops, and
        // advance lets its first page load.
        Activity search = AppHost.launch(NewRetailSearchActivity.class, new Intent().putExtra("from", "apply")
                .putExtra("channelid", "21").putExtra("channelname", "餐饮"));
        AppHost.advance(500);
        // A second shop, cloned from shop 301 with ID and account id 309 and the title 晨光茶室, is
        // added only after page 1 was shown. It can therefore appear only if page 1 is fetched
        // again.
        JsonObject opened = records("shops", "ID", "301").get(0).deepCopy();
        opened.addProperty("ID", "309");
        opened.addProperty("Shop_Account_ID", "309");
        opened.addProperty("site_title", "晨光茶室");
        host.server.table("shops").add(opened);
        // A finger drags the found shops down: the refresh layout around them loads page 1 again.
        View list = search.findViewById(R.id.rv_list);
        // A positive distance drags the finger downwards over the list.
        AppHost.drag(search, list, 300);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("晨光茶室"));
    }

    @Test
    public void pullingTheFoundShopsUpPastTheLastPageKeepsThem() {
        Activity search = AppHost.launch(NewRetailSearchActivity.class, new Intent().putExtra("from", "apply")
                .putExtra("channelid", "21").putExtra("channelname", "餐饮"));
        AppHost.advance(500);
        View list = search.findViewById(R.id.rv_list);
        // A negative distance pulls the list upwards to ask for the next page. With no further
        // page, the shops already shown must stay in place.
        AppHost.drag(search, list, -300);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("晓光咖啡"));
    }

    @Test
    public void theCountryHallListsItsCountriesAndOpensOnesShops() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // The country tile 意大利 sits in the brand tab's list, and its country id 31 is handed to
        // the country's shop list.
        AppHost.tapText(main.findViewById(R.id.rv), "意大利");
        Activity shops = AppHost.follow(main);
        assertEquals(SafShangQiaoListActivity.class, shops.getClass());
        assertEquals("31", shops.getIntent().getStringExtra("mCountryId"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void touchingALetterOfTheCountrysShopsBringsItsFirstShopToTheTop() {
        // Twenty-six shops are cloned from shop 303, whose index letter is L. For i from 1 to 6
        // they file under M, and from 7 to 26 under N, so the first N shop is N 店 7 with id 3307.
        JsonObject bakery = records("shops", "ID", "303").get(0);
        for (int i = 1; i <= 26; i++) { // after the bakery (L): six shops under M, then twenty under N
            JsonObject copy = bakery.deepCopy();
            copy.addProperty("ID", "" + (3300 + i));
            copy.addProperty("site_title", (i <= 6 ? "M 店 " : "N 店 ") + i);
            copy.addProperty("int_Order_ABC", i <= 6 ? "M" : "N");
            host.server.table("shops").add(copy);
        }
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        AppHost.tapText(main.findViewById(R.id.rv), "意大利");
        Activity shops = AppHost.follow(main);
        RecyclerView list = shops.findViewById(R.id.rv);
        AppHost.tap(shops, shops.findViewById(R.id.slidebar)); // the bar's middle letter: N
        // findChildViewUnder(1, 1) is the row at the list's top-left corner. After the jump it
        // must be the first N shop, not a row before it.
        AppHost.advance(100);
        List<String> top = AppHost.texts(list.findChildViewUnder(1, 1));
        assertTrue(top.toString(), top.contains("N 店 7"));
        // The floating header shows the letter of the section now at the top.
        assertEquals("N", ((TextView) shops.findViewById(R.id.tv_header_word)).getText().toString());
    }

    /** The header group of the brand tab whose title is the given one. */
    private static View group(NewMainActivity main, String title) {
        // Finds the outer row of the brand tab that holds the title, then the row holding the same
        // title inside that row's own recycler. That inner row carries the group's controls, such
        // as tv_more.
        return rowWith((RecyclerView) rowWith(main.findViewById(R.id.rv), title).findViewById(R.id.recycler), title);
    }

    @Test
    public void theBrandTabsGroupsOpenTheirTradesShopsAndMore() {
        logInAs("2", "周航");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // Tapping the trade 餐饮 opens the channel search. Its found shops include 晓光咖啡 but not
        // 航海文创, so the search is limited to the tapped trade.
        AppHost.tapText(main.findViewById(R.id.rv), "餐饮");
        Activity trade = AppHost.follow(main);
        assertEquals(NewRetailSearchActivity.class, trade.getClass());
        AppHost.advance(500);
        List<String> found = AppHost.texts(trade.getWindow().getDecorView());
        assertTrue(found.toString(), found.contains("晓光咖啡") && !found.contains("航海文创"));

        // The main screen stays under the screens it started, so its views can be tapped again for
        // each next case.
        AppHost.tapText(main.findViewById(R.id.rv), "航海文创");
        Activity shop = AppHost.follow(main);
        assertEquals(SafTailDetailsActivity.class, shop.getClass());
        // The shop detail shows the shop's address 运河街 12 号 from its server record.
        assertTrue(AppHost.texts(shop.getWindow().getDecorView()).contains("运河街 12 号"));

        // The more link of the 咖啡精选 group passes that group's trade id 21 and trade name 餐饮.
        group(main, "咖啡精选").findViewById(R.id.tv_more).performClick();
        Activity more = AppHost.follow(main);
        assertEquals(NewRetailSearchActivity.class, more.getClass());
        assertEquals("21", more.getIntent().getStringExtra("channelid"));
        assertEquals("餐饮", more.getIntent().getStringExtra("channelname"));

        ((RecyclerView) group(main, "文创精选").findViewById(R.id.recycler)).getChildAt(0)
                .findViewById(R.id.item_parent).performClick();
        // The first logo in the 文创精选 group opens that brand's shop page, which names 航海文创.
        Activity logo = AppHost.follow(main);
        assertEquals(SafTailDetailsActivity.class, logo.getClass());
        assertTrue(AppHost.texts(logo.getWindow().getDecorView()).contains("航海文创"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aBrandGroupsMoreWithoutATradeOpensAllNotTheTradeOfTheGroupBefore() {
        // Group 5 is cloned as group 6, 面包精选, and the catalog of its first tableClass entry is set
        // to 23. Its more link must pass 23 with the name 全部, not the 餐饮 that the group before it
        // gave.
        JsonObject bakery = records("catalog_groups", "ID", "5").get(0).deepCopy();
        bakery.addProperty("ID", "6");
        bakery.addProperty("Name", "面包精选");
        bakery.getAsJsonArray("tableClass").get(0).getAsJsonObject().addProperty("Catalog_ID", "23");
        host.server.table("catalog_groups").add(bakery);
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // Opening 咖啡精选's more link first yields 餐饮. A name kept over from that tap would therefore
        // show up on the next group's link.
        group(main, "咖啡精选").findViewById(R.id.tv_more).performClick();
        assertEquals("餐饮", AppHost.follow(main).getIntent().getStringExtra("channelname"));

        group(main, "面包精选").findViewById(R.id.tv_more).performClick();
        Activity more = AppHost.follow(main);
        assertEquals("23", more.getIntent().getStringExtra("channelid"));
        assertEquals("全部", more.getIntent().getStringExtra("channelname"));
    }

    @Test
    public void aMemberFollowsABrandShopFromItsPage() {
        // 周航 does not follow 林晓, the shop's admin, yet.
        host.server.table("attentions").remove(records("attentions", "Member_ID", "2").get(0));
        SafHisShopActivity shop = AppHost.launch(SafHisShopActivity.class, new Intent().putExtra("id", "301"));
        // The brand shop page fetches shop 301 by its id extra and shows its name.
        assertEquals("晓光咖啡", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        TextView follow = shop.findViewById(R.id.tv_attention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        assertEquals("one logged out is sent to log in", NewLoginActivity.class, AppHost.follow(shop).getClass());

        // Once member 2 is signed in, a tap sends the follow. The label turns to 已关注, and an
        // attention record now ties member 2 to member 1, the shop's admin.
        logInAs("2", "周航");
        AppHost.advance(1000);
        follow.performClick();
        AppHost.pump();
        assertEquals("已关注", follow.getText().toString());
        assertEquals("1", records("attentions", "Member_ID", "2").get(0).get("Member_ID_Friend").getAsString());

        // A second tap a second later undoes the follow. The label goes back to +关注 and member 2's
        // attention record is removed.
        AppHost.advance(1000);
        follow.performClick();
        AppHost.pump();
        assertEquals("+关注", follow.getText().toString());
        assertTrue(records("attentions", "Member_ID", "2").isEmpty());
    }

    @Test
    public void aMemberFollowsTheShopOfAProductFromTheProductsPage() {
        // With member 2's attention removed, the product page must show its follow button. Tapping
        // it records member 1 as followed by member 2.
        host.server.table("attentions").remove(records("attentions", "Member_ID", "2").get(0));
        logInAs("2", "周航");
        View follow = productPage("挂耳咖啡 10 包").findViewById(R.id.iv_addflow);
        assertTrue(follow.isShown());
        follow.performClick();
        AppHost.pump();
        assertEquals("1", records("attentions", "Member_ID", "2").get(0).get("Member_ID_Friend").getAsString());
    }

    @Test
    public void aProductWhoseShopIsClosedSinceShowsItsPageAndSharingKeepsItOpen() {
        // Shop 301 is deleted, so the product loads with no shop record behind it. Its page must
        // still show the product, and a share tap must not finish the screen.
        host.server.table("shops").remove(records("shops", "ID", "301").get(0));
        Activity detail = productPage("挂耳咖啡 10 包");
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("挂耳咖啡 10 包"));
        detail.findViewById(R.id.img_share).performClick();
        AppHost.pump();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theOwnersAllTabListsTheApplicationsToHisBrands() {
        logInAs("2", "周航");
        // Member 2 applies to brand 301, and then member 1 applies to brand 302, so two
        // applications exist from different members.
        BrandApplicationActivity apply = AppHost.launch(BrandApplicationActivity.class, new Intent().putExtra("acid", "301"));
        type(apply, R.id.et_beizhu, "想代理咖啡豆");
        apply.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();

        logInAs("1", "林晓");
        BrandApplicationActivity own = AppHost.launch(BrandApplicationActivity.class, new Intent().putExtra("acid", "302"));
        type(own, R.id.et_beizhu, "想代理明信片");
        own.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        // Member 1's list of applications to brands in his charge shows member 2's application to
        // 晓光咖啡. It leaves out the application to 航海文创.
        Activity pending = meRow("我负责的品牌");
        assertEquals(SafPendingApplicationActivity.class, pending.getClass());
        List<String> shown = AppHost.texts(pending.findViewById(R.id.rv_my_fans_list));
        assertTrue(shown.toString(), shown.contains("周航") && shown.contains("晓光咖啡"));
        assertFalse("an application to another's brand", shown.contains("航海文创"));
    }

    @Test
    public void theOwnerScrollsToTheEndOfHisApplicationsAndNoFurtherPageIsAsked() {
        logInAs("2", "周航");
        BrandApplicationActivity apply = AppHost.launch(BrandApplicationActivity.class, new Intent().putExtra("acid", "301"));
        type(apply, R.id.et_beizhu, "想代理咖啡豆");
        apply.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        // Member 2's application is copied twelve times with ids 902 to 913. That gives thirteen
        // pending applications: a page of ten and three more.
        JsonObject applied = records("agent_applies", "Member_ID", "2").get(0);
        for (int i = 2; i <= 13; i++) { // thirteen: a page of ten and three more
            JsonObject copy = applied.deepCopy();
            copy.addProperty("ID", "" + (900 + i));
            host.server.table("agent_applies").add(copy);
        }

        logInAs("1", "林晓");
        Activity pending = meRow("我负责的品牌");
        RecyclerView list = pending.findViewById(R.id.rv_my_fans_list);
        // Three upward drags over-scroll past the short second page. An item count of 13 rows plus
        // the footer then shows that no extra page was appended.
        for (int swipe = 0; swipe < 3; swipe++) {
            AppHost.drag(pending, list, -600);
        }
        assertEquals(14, list.getAdapter().getItemCount()); // and the footer
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("没有更多了"));
    }

    @Test
    public void aBrandsPostersLoadOnePageMoreForEachDragToTheirEnd() {
        records("members", "ID", "1").get(0).addProperty("int_Member_Article", 1);
        // Work 1501 is cloned 44 times with ids 1502 to 1545, giving 45 works. With pages of
        // twenty, the first load shows 20 and one drag to the end brings the count to 40.
        JsonObject work = records("boe_works", "ID", "1501").get(0);
        for (int i = 2; i <= 45; i++) { // 林晓's brand: a page of twenty, another and five more
            JsonObject copy = work.deepCopy();
            copy.addProperty("ID", "" + (1500 + i));
            host.server.table("boe_works").add(copy);
        }
        logInAs("1", "林晓");
        // The me tab's 品牌海报 row opens the brand info screen for member 1's brand.
        Activity brand = meRow("品牌海报");
        assertEquals(ScreenBrandInfoDetailsActivity.class, brand.getClass());
        RecyclerView posters = brand.findViewById(R.id.rv_my_fans_list);
        assertEquals(20, posters.getAdapter().getItemCount());
        AppHost.drag(brand, posters, -300);
        assertEquals(40, posters.getAdapter().getItemCount());
    }

    /** The product page that the main screen's mall tab opens for the product of that name. */
    private static Activity productPage(String name) {
        // A fresh main screen is launched for each call. Its tab_populationmanagement tab holds
        // recycler_country, where products are tapped by name.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.recycler_country), name);
        // The tapped product passes through one screen on the way to the product detail, so the
        // screen started by the started screen is taken.
        Activity detail = AppHost.follow(AppHost.follow(main));
        assertEquals(SafShopDetailNewActivity.class, detail.getClass());
        return detail;
    }

    /** The products a maker's applications page lists once its tab at that position is tapped. */
    private static RecyclerView productsOfTab(Activity check, int position) {
        ((TabLayout) check.findViewById(R.id.tab)).getTabAt(position).select();
        // The pump lets the list reload for the newly selected tab before rv_products is read.
        AppHost.pump();
        return check.findViewById(R.id.rv_products);
    }

    @Test
    public void aMakerAppliesFromAProductPageAndTheShopOwnerAuthorisesIt() {
        logInAs("2", "周航");
        // Member 2 applies as a creator from the page of 挂耳咖啡 10 包, a product of shop 301.
        productPage("挂耳咖啡 10 包").findViewById(R.id.tv_creator).performClick();
        AppHost.pump();
        // Product 201 is cloned as 203 in all three id fields its record carries and named 冷萃咖啡液.
        // It is added after the application was sent, so it is a product of the brand that was not
        // applied for.
        JsonObject second = records("products", "ID", "201").get(0).deepCopy();
        for (String field : new String[] {"ID", "ProID", "Product_ID"}) {
            second.addProperty(field, "203");
        }
        second.addProperty("Name", "冷萃咖啡液");
        host.server.table("products").add(second);

        logInAs("1", "林晓");
        Activity pending = meRow("我负责的品牌");
        RecyclerView applications = pending.findViewById(R.id.rv_my_fans_list);
        // The application row shows the applicant together with the brand 晓光咖啡, and tapping it
        // opens the check screen.
        View row = rowWith(applications, "周航");
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("晓光咖啡"));
        row.findViewById(R.id.linear_list).performClick();
        Activity check = AppHost.follow(pending);
        assertEquals(ManageCheckAccountActivity.class, check.getClass());
        assertEquals("1", ((TextView) check.findViewById(R.id.tv_apply)).getText().toString());
        // The phone row starts a dial intent carrying the applicant's number, rather than placing
        // the call.
        check.findViewById(R.id.linear_phone).performClick();
        Intent dial = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        View product = rowWith(check.findViewById(R.id.rv_products), "产品编号:201");
        // Authorising product 201 sets the application's int_state to 1 on the server.
        product.findViewById(R.id.tv_shouquan).performClick();
        AppHost.pump();
        assertEquals("1", records("agent_applies", "Member_ID", "2").get(0).get("int_state").getAsString());

        // The rb_yi_shouquan filter of the pending list now shows member 2's application with a 取消
        // action.
        pending.findViewById(R.id.rb_yi_shouquan).performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(rowWith(applications, "周航")).contains("取消"));

        // Tab 1 lists the authorised product with 撤销授权, and tab 0 is empty.
        assertTrue(AppHost.texts(rowWith(productsOfTab(check, 1), "产品编号:201")).contains("撤销授权"));
        assertEquals(0, productsOfTab(check, 0).getChildCount());
        // Revoking asks for confirmation in a dialog. Once confirmed, the product shows on tab 2
        // with 重新授权.
        rowWith(productsOfTab(check, 1), "产品编号:201").findViewById(R.id.tv_shouquan).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(rowWith(productsOfTab(check, 2), "产品编号:201")).contains("重新授权"));
        // rv_products still shows tab 2 here, where the never-applied product 203 offers 授权给TA.
        // Authorising it moves it to tab 1 as well.
        View unapplied = rowWith(check.findViewById(R.id.rv_products), "产品编号:203");
        assertTrue(AppHost.texts(unapplied).contains("授权给TA"));
        unapplied.findViewById(R.id.tv_shouquan).performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(rowWith(productsOfTab(check, 1), "产品编号:203")).contains("撤销授权"));
    }

    @Test
    public void aCreatorsPageShowsHisNameAndSectionsAndOpensHisBrand() {
        Activity detail = productPage("挂耳咖啡 10 包");
        // The product page's shop row opens the creator page of the shop's owner.
        detail.findViewById(R.id.linear_shop).performClick();
        Activity creator = AppHost.follow(detail);
        assertEquals(SafCreatorDetailsActivity.class, creator.getClass());
        AppHost.advance(100); // the page loads after its handler's delay
        List<String> shown = AppHost.texts(creator.getWindow().getDecorView());
        assertEquals("林晓", ((TextView) creator.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("摄影师", ((TextView) creator.findViewById(R.id.tv_job_business)).getText().toString());
        // No shown text may read null, so every field the page displays must be filled from the
        // record.
        assertFalse(shown.toString(), shown.contains("null"));
        assertTrue(shown.toString(), shown.contains("TA的品牌") && shown.contains("全部商品") && shown.contains("晓光咖啡"));

        // Tapping 进店看看 inside the brand section opens the brand's products.
        AppHost.tapText(creator.findViewById(R.id.recycler_account_more_info), "进店看看");
        assertEquals(CreatorMouPinPaiProsActivity.class, AppHost.follow(creator).getClass());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aCreatorsNewsSectionListsTheArticlesOfTheTappedChannel() {
        // A news section with two channels, 本地 and 视频, is added for member 1 to maker_sections
        // before the creator page loads.
        JsonObject news = new JsonObject();
        news.addProperty("ID", "3");
        news.addProperty("Member_ID", "1");
        news.addProperty("channleID", "5");
        news.addProperty("channleName", "TA的资讯");
        news.addProperty("goods_Member_ID", "1"); // the page shows a section only with items
        news.add("productChannleList", JsonParser.parseString("[{\"ID\": 1, \"Channel_Name\": \"本地\"}, {\"ID\": 3, \"Channel_Name\": \"视频\"}]"));
        host.server.table("maker_sections").add(news);
        Activity detail = productPage("挂耳咖啡 10 包");
        detail.findViewById(R.id.linear_shop).performClick();
        Activity creator = AppHost.follow(detail);
        AppHost.advance(100);
        View sections = creator.findViewById(R.id.recycler_account_more_info);
        // Before any channel is tapped, the section lists 运河晨景. Tapping 本地 must swap in that
        // channel's articles and drop it.
        assertTrue(AppHost.texts(sections).toString(), AppHost.texts(sections).contains("运河晨景"));
        AppHost.tapText(sections, "本地");
        List<String> shown = AppHost.texts(sections);
        assertTrue(shown.toString(), shown.contains("滨江夜跑道今晚开放") && !shown.contains("运河晨景"));
    }

    @Test
    public void aMemberTakesHisPageBackgroundWithTheCameraOnACreatorsPage() throws Exception {
        logInAs("1", "林晓");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity detail = productPage("挂耳咖啡 10 包");
        detail.findViewById(R.id.linear_shop).performClick();
        Activity creator = AppHost.follow(detail);
        AppHost.advance(100);
        // Tapping the background opens a popup window. The last of the window manager's root views
        // is that popup, and its tv_pop_camera row is tapped.
        creator.findViewById(R.id.iv_bg).performClick();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        windows.getRootView(windows.getViewRootNames()[windows.getViewRootNames().length - 1]).findViewById(R.id.tv_pop_camera).performClick();
        // the camera and then the crop, other apps, read and write where they are granted to
        Intent camera = shadowOf(creator).getNextStartedActivity();
        // The camera intent carries a content uri to write into, with the write grant, so another
        // app can fill it.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test plays the camera app: it writes a 5 by 3 JPEG into the given uri before
        // returning RESULT_OK.
        try (OutputStream out = creator.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(creator).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The camera result starts a crop. Its input is the photo, and its output is another
        // content uri with read and write grants.
        Intent crop = shadowOf(creator).getNextStartedActivity();
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", cut.getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0 && (crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("the grants reach the crop's output through the clip", cut, crop.getClipData().getItemAt(0).getUri());
        // The test plays the crop app too: it reads the crop's input uri and copies those bytes to
        // the output uri before returning RESULT_OK.
        byte[] taken;
        try (InputStream in = creator.getContentResolver().openInputStream(crop.getData())) {
            taken = in.readAllBytes();
        }
        try (OutputStream out = creator.getContentResolver().openOutputStream(cut)) {
            out.write(taken);
        }
        shadowOf(creator).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppHost.pump();
        // The cropped picture is uploaded, and member 1's background_pic becomes a url under the
        // server's /files/ path.
        assertTrue(records("members", "Member_ID", "1").get(0).get("background_pic").getAsString().startsWith(host.server.baseUrl() + "/files/"));
    }

    @Test
    public void draggingTheSectionsOfACreatorWithoutNewsToTheirEndKeepsThem() {
        Activity detail = productPage("挂耳咖啡 10 包");
        detail.findViewById(R.id.linear_shop).performClick();
        Activity creator = AppHost.follow(detail);
        AppHost.advance(100);
        // The creator has no news section, so dragging to the end of the page must not drop the
        // sections already shown.
        View sections = creator.findViewById(R.id.recycler_account_more_info);
        for (int swipe = 0; swipe < 3; swipe++) { // up to the end of the page
            AppHost.drag(creator, sections, -300);
        }
        assertTrue(AppHost.texts(sections).toString(), AppHost.texts(sections).contains("TA的品牌"));
    }

    @Test
    public void aMemberAppliesForABrandAndRevokesIt() {
        logInAs("2", "周航");
        // Applying stores one agent_applies record for member 2 carrying the typed remark. The app
        // then opens the applied-brands screen, listing 晓光咖啡 with a 取消 action.
        BrandApplicationActivity apply = AppHost.launch(BrandApplicationActivity.class,
                new Intent().putExtra("acid", "301"));
        type(apply, R.id.et_beizhu, "想代理咖啡豆");
        apply.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        List<JsonObject> applied = records("agent_applies", "Member_ID", "2");
        assertEquals(1, applied.size());
        assertEquals("想代理咖啡豆", applied.get(0).get("Remark").getAsString());
        Activity appliedList = AppHost.follow(apply);
        assertEquals(BrandHasAppliedActivity.class, appliedList.getClass());
        List<String> brands = AppHost.texts(appliedList.findViewById(R.id.recycler_people_like));
        assertTrue(brands.toString(), brands.contains("晓光咖啡"));
        assertTrue(brands.toString(), brands.contains("取消"));

        // Opening the application screen for the same brand again shows the submit button as
        // 申请中……, because an application is pending.
        BrandApplicationActivity again = AppHost.launch(BrandApplicationActivity.class,
                new Intent().putExtra("acid", "301"));
        assertEquals("申请中……", ((TextView) again.findViewById(R.id.tv_submit)).getText().toString());
        // Cancelling asks for confirmation in a dialog. Once confirmed, the record is deleted and
        // the screen finishes.
        again.findViewById(R.id.tv_cancle_submit).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertTrue(records("agent_applies", "Member_ID", "2").isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aKeywordFindsItsArticles() {
        // The search screen opens on the latest articles, 运河晨景 among them.
        NewSearchActivity search = AppHost.launch(NewSearchActivity.class, new Intent());
        List<String> latest = AppHost.texts(search.findViewById(R.id.recyclerview_newsearch));
        assertTrue(latest.toString(), latest.contains("运河晨景"));

        // Results for 开源 list the matching article only and keep the empty view hidden. A keyword
        // with no match, 火星, shows the empty view.
        MySearchResultActivity found = AppHost.launch(MySearchResultActivity.class, new Intent().putExtra("keyword", "开源"));
        List<String> shown = rows(((PullToRefreshListView) found.findViewById(R.id.listview_search_result)).getRefreshableView());
        assertTrue(shown.toString(), shown.contains("本地团队发布开源地图工具"));
        assertFalse(shown.toString(), shown.contains("运河晨景"));
        assertEquals(View.GONE, found.findViewById(R.id.rl_empty).getVisibility());

        MySearchResultActivity none = AppHost.launch(MySearchResultActivity.class, new Intent().putExtra("keyword", "火星"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void aShortcutThatNoChannelFilledStaysOnTheSearchScreen() {
        // The seed holds four channels, so the fifth of the five channel shortcuts has none.
        NewSearchActivity search = AppHost.launch(NewSearchActivity.class, new Intent());
        // Tapping the fifth shortcut, which has no channel, leaves the screen open. Tapping the
        // fourth, filled one finishes it.
        search.findViewById(R.id.tv_title5).performClick();
        assertFalse(search.isFinishing());
        search.findViewById(R.id.tv_title4).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aKeywordTypedFromTheNewsTabsSearchOpensItsResults() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        // Each main tab is a child of fl_main. The loop taps iv_search only in the visible child,
        // so the news tab's own search icon is used.
        android.view.ViewGroup tabs = main.findViewById(R.id.fl_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.getChildAt(i).findViewById(R.id.iv_search).performClick();
            }
        }
        Activity search = AppHost.follow(main);
        assertEquals(MySearchActivity.class, search.getClass());
        // With no keyword typed, the search button starts no screen.
        search.findViewById(R.id.tv_search).performClick();
        assertNull(AppHost.follow(search));

        type(search, R.id.et_search, "开源");
        search.findViewById(R.id.tv_search).performClick();
        Activity found = AppHost.follow(search);
        assertEquals(MySearchResultActivity.class, found.getClass());
        List<String> shown = rows(((PullToRefreshListView) found.findViewById(R.id.listview_search_result)).getRefreshableView());
        assertTrue(shown.toString(), shown.contains("本地团队发布开源地图工具"));
        assertFalse(shown.toString(), shown.contains("运河晨景"));
        assertFalse("the retry shows only where nothing is found", AppHost.texts(found.getWindow().getDecorView()).contains("重新加载"));

        // Tapping the result screen's search field starts the keyword screen again.
        found.findViewById(R.id.et_search_result).performClick();
        assertEquals(MySearchActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberOpensAFanAndFollowsHimBack() {
        logInAs("1", "林晓");
        // 周航 follows 林晓, who does not follow him back yet.
        host.server.table("attentions").remove(records("attentions", "Member_ID", "1").get(0));
        MyFansActivity fans = AppHost.launch(MyFansActivity.class, new Intent());
        RecyclerView list = fans.findViewById(R.id.rv_my_fans_list);
        // Tapping the fan's row opens his personal page with member id 2, showing 关注 because
        // member 1 does not follow him yet.
        AppHost.tap(fans, rowWith(list, "周航"));
        Activity page = AppHost.follow(fans);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        assertEquals("2", page.getIntent().getStringExtra("memberid"));
        assertEquals("周航", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        TextView concern = page.findViewById(R.id.tv_bottom_concern);
        assertEquals("关注", concern.getText().toString());

        // Following back from the page flips the label to 已关注 and stores member 1 as following
        // member 2.
        page.findViewById(R.id.bottom_concern).performClick();
        AppHost.pump();
        assertEquals("已关注", concern.getText().toString());
        assertEquals("2", records("attentions", "Member_ID", "1").get(0).get("Member_ID_Friend").getAsString());
    }

    @Test
    public void aFollowedMembersPageShowsItAndUnfollowsHim() {
        logInAs("1", "林晓");
        Activity follows = meRow("关注");
        // Member 1 already follows member 2 in the server data, so the page opens with 已关注. One
        // tap removes that attention.
        AppHost.tapText(follows.findViewById(R.id.rv_my_fans_list), "周航");
        Activity page = AppHost.follow(follows);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        TextView concern = page.findViewById(R.id.tv_bottom_concern);
        assertEquals("已关注", concern.getText().toString());
        page.findViewById(R.id.bottom_concern).performClick();
        AppHost.pump();
        assertEquals("关注", concern.getText().toString());
        assertTrue(records("attentions", "Member_ID", "1").isEmpty());
    }

    /** The screen that the me tab's row or tile of that name opens from the main screen. */
    private static Activity meRow(String name) {
        // Each call launches a new main screen and lets AppHost.meRow open the named row from its
        // me tab.
        return AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), name);
    }

    @Test
    public void theInviteTileListsTheMembersCustomers() {
        logInAs("1", "林晓");
        // The 邀约 tile lists the members invited by member 1, each with a phone number.
        Activity customers = meRow("邀约");
        assertEquals(MyCustomerActivity.class, customers.getClass());
        List<String> shown = AppHost.texts(customers.findViewById(R.id.rv_my_fans_list));
        assertTrue(shown.toString(), shown.contains("周航") && shown.contains("13800000002"));
    }

    @Test
    public void theFollowListFindsByNameAndOpensAMember() {
        logInAs("1", "林晓");
        MyFollowActivity follows = AppHost.launch(MyFollowActivity.class, new Intent());
        RecyclerView list = follows.findViewById(R.id.rv_my_fans_list);
        TextView query = follows.findViewById(R.id.query);
        // setText alone does not search. The search runs on the keyboard's search action, fired
        // here by hand.
        query.setText("林");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.pump();
        // The query 林 matches no followed member, so member 2 is left out. The query 周 brings him
        // back, and his row opens his page.
        assertFalse(AppHost.texts(list).contains("周航"));

        query.setText("周");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.pump();
        rowWith(list, "周航").performClick();
        Activity page = AppHost.follow(follows);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        assertEquals("2", page.getIntent().getStringExtra("memberid"));
    }

    @Test
    public void aMemberFindsHisInviterByPhoneAndConfirmsHim() {
        logInAs("2", "周航");
        // The extras give the screen the inviter's phone and name. It opens titled 选择邀约人 and lists
        // the member found.
        SafConcernSearchActivity search = AppHost.launch(SafConcernSearchActivity.class, new Intent()
                .putExtra("phoneNum", "13800000001").putExtra("TelName", "林晓")
                .putExtra("Account", "0.01").putExtra("FunctionAll_ID", "1"));
        assertEquals("选择邀约人", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.recycler_concern_result)).getRefreshableView();
        assertEquals("林晓", rows(found).get(0));
        // The ListView carries header views, so the first data row is at position
        // getHeaderViewsCount. Its view is built and its linear_list is tapped.
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.linear_list).performClick();
        // Confirming the dialog stores the inviter's phone as member 2's Mobile_invite.
        AppHost.latestDialog().findViewById(R.id.dialog_sure).performClick();
        AppHost.pump();
        assertEquals("13800000001", records("members", "Member_ID", "2").get(0).get("Mobile_invite").getAsString());
    }

    @Test
    public void aMakerAddsAndDeletesAShopClass() {
        logInAs("1", "林晓");
        // An ActivityController is kept so the class list can be paused and resumed after the edit
        // screen closes.
        ActivityController<MkManageClassActivity> screen = Robolectric.buildActivity(MkManageClassActivity.class).setup();
        AppHost.pump();
        MkManageClassActivity classes = screen.get();
        RecyclerView list = classes.findViewById(R.id.rv_mkManageClass);
        assertTrue(AppHost.texts(list).contains("咖啡豆"));
        classes.findViewById(R.id.tv_addNew).performClick();
        Activity edit = AppHost.follow(classes);
        assertEquals(MkEditClassActivity.class, edit.getClass());
        type(edit, R.id.et_name, "挂耳包");
        // et_content takes the class's order value, which the list shows later as 排序：2.
        type(edit, R.id.et_content, "2");
        edit.findViewById(R.id.tv_save).performClick();
        AppHost.pump();
        assertTrue(edit.isFinishing());
        assertEquals("1", records("shop_classes", "ClassName", "挂耳包").get(0).get("Member_ID").getAsString());

        // Back on the list once the edit screen is gone.
        screen.pause().resume();
        AppHost.pump();
        View added = rowWith(list, "挂耳包");
        assertTrue(AppHost.texts(added).contains("排序：2"));
        added.findViewById(R.id.tv_delete).performClick();
        // Deleting one class asks for confirmation. Afterwards only the added class is gone, from
        // both the server and the list.
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertTrue(records("shop_classes", "ClassName", "挂耳包").isEmpty());
        assertFalse(AppHost.texts(list).contains("挂耳包"));
        assertTrue(AppHost.texts(list).contains("咖啡豆"));
    }

    /** The maker 林晓 signed in, with a second shop class 挂耳包 beside his 咖啡豆, on his class screen. */
    private MkManageClassActivity twoShopClassesOfTheMaker() {
        logInAs("1", "林晓");
        // Class 2501 is cloned as 2502 and named 挂耳包, so member 1 owns two classes before the
        // screen launches.
        JsonObject second = records("shop_classes", "ID", "2501").get(0).deepCopy();
        second.addProperty("ID", "2502");
        second.addProperty("ClassName", "挂耳包");
        host.server.table("shop_classes").add(second);
        return AppHost.launch(MkManageClassActivity.class, new Intent());
    }

    @Test
    public void aMakerTicksAllHisShopClassesAndDeletesThem() {
        MkManageClassActivity classes = twoShopClassesOfTheMaker();
        RecyclerView list = classes.findViewById(R.id.rv_mkManageClass);
        // The select-all box ticks both classes. Deleting them after confirmation empties both the
        // table and the list.
        classes.findViewById(R.id.cb_all).performClick();
        classes.findViewById(R.id.tv_mkDelete).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertTrue(records("shop_classes", "Member_ID", "1").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aMakerDeletesOneShopClassWhileAnotherIsTickedThenTicksAll() {
        MkManageClassActivity classes = twoShopClassesOfTheMaker();
        RecyclerView list = classes.findViewById(R.id.rv_mkManageClass);
        // The 咖啡豆 class is ticked, then 挂耳包 is deleted through its own row button. One class must
        // remain, and select-all must then tick it.
        rowWith(list, "咖啡豆").findViewById(R.id.iv_check_sort).performClick();
        rowWith(list, "挂耳包").findViewById(R.id.tv_delete).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertEquals(AppHost.texts(list).toString(), 1, list.getAdapter().getItemCount());
        classes.findViewById(R.id.cb_all).performClick();
        AppHost.pump();
        assertTrue(((CheckBox) rowWith(list, "咖啡豆").findViewById(R.id.iv_check_sort)).isChecked());
    }

    @Test
    public void aShopClassNeedsANameAndAnOrderAndDeletingNeedsAChoice() {
        logInAs("1", "林晓");
        MkEditClassActivity edit = AppHost.launch(MkEditClassActivity.class, new Intent());
        // An empty name is refused with a toast, then a missing order value is refused, and
        // nothing is stored.
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写分类名称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "挂耳包");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写分类数值", ShadowToast.getTextOfLatestToast());
        AppHost.pump();
        assertTrue(records("shop_classes", "ClassName", "挂耳包").isEmpty());

        MkManageClassActivity classes = AppHost.launch(MkManageClassActivity.class, new Intent());
        // Deleting with nothing ticked only shows a toast, and member 1's one class stays.
        classes.findViewById(R.id.tv_mkDelete).performClick();
        assertEquals("请选择要删除的分类", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records("shop_classes", "Member_ID", "1").size());
    }

    @Test
    public void aMemberPicksGoodsOfAShopForHisVideo() {
        logInAs("1", "林晓");
        // The type extra carries shop id 301, whose goods are listed for picking.
        PickGoodActivity pick = AppHost.launch(PickGoodActivity.class, new Intent().putExtra("type", "301"));
        RecyclerView goods = pick.findViewById(R.id.id_recyclerview);
        View row = rowWith(goods, "挂耳咖啡 10 包");
        row.findViewById(R.id.iv_select).performClick();
        AppHost.pump();
        // Ticking one good updates the counter to 已选择商品1件.
        assertEquals("已选择商品1件", ((TextView) pick.findViewById(R.id.tv_addGoods)).getText().toString());

        pick.findViewById(R.id.tv_complete).performClick();
        assertTrue(pick.isFinishing());
        // Finishing returns the picked ids joined with a trailing bar, as in 201|. The count comes
        // back under the key selecetedNum, spelled as the screen writes it.
        assertEquals("201|", shadowOf(pick).getResultIntent().getStringExtra("selectedId"));
        assertEquals(1, shadowOf(pick).getResultIntent().getIntExtra("selecetedNum", 0));
    }

    @Test
    public void pullingTheGoodsToPickDownShowsGoodsAddedSince() {
        logInAs("1", "林晓");
        PickGoodActivity pick = AppHost.launch(PickGoodActivity.class, new Intent().putExtra("type", "301"));
        // Both the pick screen and the goods search are open before product 203 is added, so each
        // must fetch again to show it.
        SearchGoodActivity search = AppHost.launch(SearchGoodActivity.class, new Intent().putExtra("type", "301"));
        JsonObject added = records("products", "ID", "201").get(0).deepCopy();
        added.addProperty("ID", "203");
        added.addProperty("商品名称", "冷萃咖啡");
        host.server.table("products").add(added);
        for (Activity screen : List.of(pick, search)) {
            ((SmartRefreshLayout) screen.findViewById(R.id.refresh_customer)).autoRefresh();
            AppHost.pump();
            // autoRefresh starts each screen's pull-down refresh as a drag would. The pick screen
            // lists its goods in id_recyclerview, and the search screen in rv_list.
            List<String> shown = AppHost.texts(screen.findViewById(screen == pick ? R.id.id_recyclerview : R.id.rv_list));
            assertTrue(shown.toString(), shown.contains("冷萃咖啡") && shown.contains("挂耳咖啡 10 包"));
        }
    }

    @Test
    public void anAgentPicksTheGoodsOfTheBrandHeSellsFor() {
        logInAs("2", "周航");
        // Member 2 applies for brand 301 with no remark, and the test then marks the record
        // approved.
        BrandApplicationActivity apply = AppHost.launch(BrandApplicationActivity.class, new Intent().putExtra("acid", "301"));
        apply.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        // as the brand owner's approval stores it
        records("agent_applies", "Member_ID", "2").get(0).addProperty("int_state", "1");
        // the video form opens it for the brands the member sells for
        PickGoodActivity pick = AppHost.launch(PickGoodActivity.class, new Intent().putExtra("type", "1"));
        ViewPager pages = pick.findViewById(R.id.viewpager);
        // Page 1 of the pager lists the goods of brands the member sells for. That means the
        // approved brand's 挂耳咖啡 10 包, but not 运河明信片套装 of the other brand.
        pages.setCurrentItem(1);
        AppHost.pump();
        List<String> goods = AppHost.texts(pages.getChildAt(1));
        assertTrue(goods.toString(), goods.contains("挂耳咖啡 10 包"));
        assertFalse(goods.toString(), goods.contains("运河明信片套装"));
    }

    @Test
    public void theBrandsToApplyForOpenOnlyForAMemberWithTheRight() {
        logInAs("2", "周航");
        SafBrandApplicationListActivity brands = AppHost.launch(SafBrandApplicationListActivity.class, new Intent());
        // Opening the list caches the group types under cityswitchtop, the same key the brand tab
        // reads.
        assertFalse(SPUtils.getPrefString(brands, "cityswitchtop", "").isEmpty());
        RecyclerView list = brands.findViewById(R.id.rv);
        View row = null;
        // Rows with lin_click are the brand rows. The header also shows 航海文创 but has no lin_click,
        // so it is skipped. If no row matches, row stays null and the tap below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            // the header above the list shows the brands' logos too
            if (list.getChildAt(i).findViewById(R.id.lin_click) != null && AppHost.texts(list.getChildAt(i)).contains("航海文创")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.lin_click).performClick();
        // Without the enterprise right, the tap only toasts 未申请 and starts nothing.
        assertEquals("未申请", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(brands).getNextStartedActivity());

        // What the me tab stores for a member certified as an enterprise.
        SPUtils.setPrefString(brands, "AuthType", "2");
        SPUtils.setPrefString(brands, "Int_auth_status", "2");
        // With both preferences set to 2, the same row opens MakerApplyProductActivity for brand
        // 302.
        row.findViewById(R.id.lin_click).performClick();
        Intent apply = shadowOf(brands).getNextStartedActivity();
        assertEquals(MakerApplyProductActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("302", apply.getStringExtra("Shop_Account_ID"));
    }

    @Test
    public void aMakersApplyPageListsTheBrandsProductsUnderTheTabOfHisApplication() {
        logInAs("1", "林晓");
        // An approved application of member 1 for product 202 of brand 302 is added before the
        // list opens.
        host.server.table("agent_applies").add(JsonParser.parseString(
                "{\"Member_ID\": \"1\", \"Product_ID\": \"202\", \"acid\": \"302\", \"int_state\": \"1\"}"));
        SafBrandApplicationListActivity brands = AppHost.launch(SafBrandApplicationListActivity.class, new Intent());
        SPUtils.setPrefString(brands, "AuthType", "2");
        SPUtils.setPrefString(brands, "Int_auth_status", "2");
        RecyclerView list = brands.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.lin_click) != null && AppHost.texts(list.getChildAt(i)).contains("航海文创")) {
                list.getChildAt(i).findViewById(R.id.lin_click).performClick();
            }
        }
        Activity apply = AppHost.follow(brands);
        assertEquals(MakerApplyProductActivity.class, apply.getClass());
        // The product appears only under tab 2. Tabs 0 and 1 stay empty.
        assertEquals(0, productsOfTab(apply, 0).getChildCount());
        assertEquals(0, productsOfTab(apply, 1).getChildCount());
        assertTrue(AppHost.texts(productsOfTab(apply, 2)).contains("运河明信片套装"));
    }

    @Test
    public void searchingTheBrandsToApplyForShowsOnlyWhatTheTextMatches() {
        SafBrandApplicationListActivity brands = AppHost.launch(SafBrandApplicationListActivity.class, new Intent());
        TextView search = brands.findViewById(R.id.et_search);
        RecyclerView found = brands.findViewById(R.id.rv_search);
        // Each text change filters at once. 航海 shows the rv_search list with 航海文创, and 航海咖啡, which
        // no brand matches, hides the list.
        search.setText("航海");
        AppHost.pump();
        assertEquals(View.VISIBLE, found.getVisibility());
        assertTrue(AppHost.texts(found).toString(), AppHost.texts(found).contains("航海文创"));
        search.setText("航海咖啡");
        AppHost.pump();
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void aBrandShopAndAMakersShopShowTheirShop() {
        // NewSafHisShopActivity loads brand 302 by its id extra and shows its shop name.
        NewSafHisShopActivity brand = AppHost.launch(NewSafHisShopActivity.class, new Intent().putExtra("id", "302"));
        assertEquals("航海文创", ((TextView) brand.findViewById(R.id.tv_shop_name)).getText().toString());

        // CreatorShopActivity with member id 1 passes on to the maker shop, which shows his shop
        // 晓光咖啡.
        CreatorShopActivity creator = AppHost.launch(CreatorShopActivity.class, new Intent().putExtra("id", "1"));
        Activity maker = AppHost.follow(creator);
        assertEquals(MakerShopActivity.class, maker.getClass());
        assertEquals("晓光咖啡", ((TextView) maker.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    @Test
    public void goodsOfAShopAreSearchedByName() {
        logInAs("1", "林晓");
        SearchGoodActivity search = AppHost.launch(SearchGoodActivity.class, new Intent().putExtra("type", "301"));
        RecyclerView goods = search.findViewById(R.id.rv_list);
        // An empty query is refused with a toast before any search is made.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入需要搜索的商品名称", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search, "挂耳");
        search.findViewById(R.id.iv_search).performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(goods).toString(), AppHost.texts(goods).contains("挂耳咖啡 10 包"));

        // another shop's goods are not this shop's
        type(search, R.id.et_search, "明信片");
        search.findViewById(R.id.iv_search).performClick();
        AppHost.pump();
        assertFalse(AppHost.texts(goods).contains("运河明信片套装"));
        assertFalse(AppHost.texts(goods).contains("挂耳咖啡 10 包"));
    }

    @Test
    public void aPickedGoodIsUntickedOnTheSelectedList() {
        logInAs("1", "林晓");
        PickGoodActivity pick = AppHost.launch(PickGoodActivity.class, new Intent().putExtra("type", "301"));
        rowWith(pick.findViewById(R.id.id_recyclerview), "挂耳咖啡 10 包").findViewById(R.id.iv_select).performClick();
        AppHost.pump();
        // rl_addGoods starts the selected-goods screen for a result. Its intent is then launched
        // directly as that screen.
        pick.findViewById(R.id.rl_addGoods).performClick();
        Intent asked = shadowOf(pick).getNextStartedActivityForResult().intent;
        SelectedgoodsActivity selected = AppHost.launch(SelectedgoodsActivity.class, asked);
        View row = rowWith(selected.findViewById(R.id.rv_video), "挂耳咖啡 10 包");
        // Unticking the one good and finishing makes the selected screen finish with a result.
        row.findViewById(R.id.img_select_all).performClick();
        selected.findViewById(R.id.tv_finish).performClick();
        assertTrue(selected.isFinishing());

        // The result code and intent are handed back to the pick screen by hand. The pick screen
        // then finishes with an empty id string and a count of 0.
        shadowOf(pick).receiveResult(asked, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals("", shadowOf(pick).getResultIntent().getStringExtra("selectedId"));
        assertEquals(0, shadowOf(pick).getResultIntent().getIntExtra("selecetedNum", -1));
    }

    @Test
    public void aMemberLikesAnotherOnceWhoSeesItInHisLikes() {
        logInAs("1", "林晓");
        PersonalDetailsActivity page = AppHost.launch(PersonalDetailsActivity.class, new Intent().putExtra("memberid", "2"));
        // taps within a second go out as one like
        page.findViewById(R.id.bottom_like).performClick();
        // Both taps fall within one second, so they go out as a single like.
        page.findViewById(R.id.bottom_like).performClick();
        // After a second the one like is sent, giving a success toast and one likes record whose
        // int_hist reads 2.
        AppHost.advance(1000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> likes = records("likes", "Member_ID_Liked", "2");
        assertEquals(1, likes.size());
        assertEquals("2", likes.get(0).get("int_hist").getAsString());

        // A later tap is answered with 已赞过 and stores no second record.
        page.findViewById(R.id.bottom_like).performClick();
        AppHost.advance(1000);
        assertEquals("已赞过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records("likes", "Member_ID_Liked", "2").size());

        logInAs("2", "周航");
        // Member 2's likes list shows member 1.
        LikeMePeopleActivity liked = AppHost.launch(LikeMePeopleActivity.class, new Intent().putExtra("USER_ID", "2"));
        List<String> shown = AppHost.texts(liked.findViewById(R.id.recycler_people_like));
        assertTrue(shown.toString(), shown.contains("林晓"));
    }

    @Test
    public void aMakerSeesTheGoodsHeSells() {
        logInAs("1", "林晓");
        SafMySalesActivity sales = AppHost.launch(SafMySalesActivity.class, new Intent());
        // The sales list holds product 201 of member 1's shop, not the other brand's product.
        List<String> shown = AppHost.texts(sales.findViewById(R.id.rv_my_fans_list));
        assertTrue(shown.toString(), shown.contains("挂耳咖啡 10 包"));
        assertFalse(shown.contains("运河明信片套装"));
    }

    @Test
    public void aMakerTicksHisLastGoodThenTicksAll() {
        logInAs("1", "林晓");
        // Product 201 is cloned as 203, so two goods are listed. Ticking the second and then
        // select-all must count 2, not untick the one already ticked.
        JsonObject second = records("products", "ID", "201").get(0).deepCopy();
        second.addProperty("ID", "203");
        host.server.table("products").add(second);
        SafMySalesActivity sales = AppHost.launch(SafMySalesActivity.class, new Intent());
        RecyclerView goods = sales.findViewById(R.id.rv_my_fans_list);
        assertEquals(2, goods.getChildCount());
        goods.getChildAt(1).findViewById(R.id.img_select_all).performClick();
        sales.findViewById(R.id.tv_select_all).performClick();
        assertEquals("2", ((TextView) sales.findViewById(R.id.tv_has_chosen)).getText().toString());
    }

    @Test
    public void aMakerReadsAnOrderOfHisShop() {
        logInAs("1", "林晓");
        // Order 802 shows the buyer with his phone in brackets, the address, the good and the
        // amount ￥118.00.
        MarkerOrderDetailActivity order = AppHost.launch(MarkerOrderDetailActivity.class, new Intent().putExtra("orderID", "802"));
        List<String> shown = AppHost.texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("周航(13800000002)"));
        assertTrue(shown.toString(), shown.contains("运河街 12 号"));
        assertTrue(shown.toString(), shown.contains("挂耳咖啡 10 包"));
        assertTrue(shown.toString(), shown.contains("￥118.00"));
    }
}
