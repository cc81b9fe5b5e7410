/*
 * Robolectric tests that drive the app's account screens against a server held by AppHost. Each
 * test seeds the preferences of a logged-in member, launches a screen and types into or clicks its
 * views. It then checks toasts, the next started screen, stored preferences or the rows of the
 * server's tables. A new AppHost is made before each test and its server is stopped after it.
 * Helpers stand in for outside parties so that the screens' handling of their results can be
 * checked: a contacts provider, a camera that writes a photo, a crop, an album pick and a push
 * notification.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.CitySwitchingActivity;
import com.lanteria.app.activity.ForgetPasswordActivity;
import com.lanteria.app.activity.MemberInvitationActivity;
import com.lanteria.app.activity.MessageListActivity;
import com.lanteria.app.activity.ModifyPasswordActivity;
import com.lanteria.app.activity.MyScActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.SafAddEmployeeInfoActivity;
import com.lanteria.app.activity.SafManageEmplyoeeActivity;
import com.lanteria.app.activity.SafProvingPhoneActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.ZhangHaoBindActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.BindNewPhoneActivity;
import com.lanteria.app.activity.loginactivity.BindOldPhoneActivity;
import com.lanteria.app.activity.loginactivity.BindPhoneActivity;
import com.lanteria.app.activity.loginactivity.ConfigPhoneActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseOrderDetailActivity;
import com.lanteria.app.utils.Code;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;


/** The account's other jobs: forgot and change the password, bind the phone, switch city, messages, invitations, favourites. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created anew for each test by startServer. Its server holds the tables that the assertions
     * read and that some tests edit before a screen loads.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost().agreed();
    }

    @After
    public void stopServer() {
        // JUnit runs this even when the test failed, so each test's server is stopped before the
        // next test starts its own.
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a member that logged in. */
    private static void logInAs(String memberId, String phone, String name) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(context, "USER_ID", memberId);
        SPUtils.setPrefString(context, "PARENT_ID", memberId);
        SPUtils.setPrefString(context, "phonevalue", phone);
        SPUtils.setPrefString(context, "username", name);
        // USER_ID and PARENT_ID both get the member id. BIT_AUTH is "1" only for member "1" and
        // "0" for anyone else.
        SPUtils.setPrefString(context, "BIT_AUTH", "1".equals(memberId) ? "1" : "0");
    }

    /**
     * Sets the text directly, with no key events. Text watchers on the field still see the change,
     * which the search test relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Linear scan of the server's members table by Member_ID. It returns the live row, so a test
     * can change a member before a screen reads it. It returns null when no row matches, and a
     * caller that chains get on it then throws.
     */
    private JsonObject member(String id) {
        for (JsonElement member : host.server.table("members")) {
            if (id.equals(member.getAsJsonObject().get("Member_ID").getAsString())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aMemberWhoForgotThePasswordAsksForANewOneFromTheLogin() {
        // The number typed on the login screen is expected to be carried over into the
        // forgot-password screen's user field.
        NewLoginActivity login = AppHost.launch(NewLoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13800000001");
        login.findViewById(R.id.tv_login_forget).performClick();
        Activity forget = AppHost.follow(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        assertEquals("13800000001", ((TextView) forget.findViewById(R.id.et_username)).getText().toString());
        // Code.getInstance().getCode() reads the picture code the screen is showing, so the typed
        // code matches it.
        type(forget, R.id.et_yzm, Code.getInstance().getCode());
        forget.findViewById(R.id.tv_find_pass).performClick();
        AppHost.pump();
        assertEquals("新密码已发送到该手机", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesAWrongPictureCodeAShortPhoneOrAnUnknownOne() {
        ForgetPasswordActivity forget = AppHost.launch(ForgetPasswordActivity.class, new Intent());
        // The shown picture code is kept before it is refreshed below. The test requires it to be
        // four characters.
        String shown = Code.getInstance().getCode();
        assertEquals(4, shown.length());
        // Seven digits fail the phone check on the screen itself, so the toast comes at once, with
        // no pump.
        type(forget, R.id.et_username, "1380000");
        type(forget, R.id.et_yzm, shown);
        forget.findViewById(R.id.tv_find_pass).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_username, "13800000001");
        forget.findViewById(R.id.img_yzm).performClick();
        // Tapping the picture refreshes the code. If the new code happens to equal the old one,
        // "0000" is typed; otherwise the old code is typed. Either way the typed code differs from
        // the shown one, unless the new code is itself "0000".
        type(forget, R.id.et_yzm, shown.equals(Code.getInstance().getCode()) ? "0000" : shown);
        forget.findViewById(R.id.tv_find_pass).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());

        // A well-formed number with no member passes the screen's checks, reaches the server and
        // is refused there, so the screen stays open.
        type(forget, R.id.et_username, "13900000000");
        type(forget, R.id.et_yzm, Code.getInstance().getCode());
        forget.findViewById(R.id.tv_find_pass).performClick();
        AppHost.pump();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aMemberChangesThePasswordFromPersonalInfo() {
        // Member 1's stored password starts as 123456, as the old-password field below and the
        // check in the next test both expect.
        logInAs("1", "13800000001", "林晓");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_modify_pass).performClick();
        Activity modify = AppHost.follow(info);
        assertEquals(ModifyPasswordActivity.class, modify.getClass());
        type(modify, R.id.et_old_pass, "123456");
        type(modify, R.id.et_new_pass, "abcd12");
        type(modify, R.id.et_confirm_new, "abcd12");
        modify.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        // The change is checked in the server's member row, not only by the screen closing.
        assertEquals("abcd12", member("1").get("password").getAsString());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void changingThePasswordAsksForTheLoginAndRefusesAShortOrUnlikeNewOneOrAWrongOldOne() {
        ModifyPasswordActivity modify = AppHost.launch(ModifyPasswordActivity.class, new Intent());
        modify.findViewById(R.id.tv_finish).performClick();
        // With nobody logged in, finishing goes to the login screen before any field is checked.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());

        logInAs("1", "13800000001", "林晓");
        // After logging in, each click fails one check in turn: an empty old password, then a new
        // password under four characters, then a new password and a confirmation that differ
        // (abcd12 against abc).
        modify.findViewById(R.id.tv_finish).performClick();
        assertEquals(modify.getString(R.string.please_old_pass), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_old_pass, "123456");
        type(modify, R.id.et_new_pass, "abc");
        type(modify, R.id.et_confirm_new, "abc");
        modify.findViewById(R.id.tv_finish).performClick();
        assertEquals(modify.getString(R.string.please_at_least_4), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_new_pass, "abcd12");
        modify.findViewById(R.id.tv_finish).performClick();
        assertEquals(modify.getString(R.string.pass_not_match), ShadowToast.getTextOfLatestToast());

        // Well-formed fields with a wrong old password pass the screen's checks and are refused by
        // the server. The stored password stays 123456, and the screen stays open.
        type(modify, R.id.et_old_pass, "000000");
        type(modify, R.id.et_confirm_new, "abcd12");
        modify.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", member("1").get("password").getAsString());
        assertFalse(modify.isFinishing());
    }

    /** The extras a third-party sign-in hands to ConfigPhoneActivity (the sign-in service itself is not rebuilt). */
    private static Intent signedInWithWeChat() {
        // int_type "2" with these ids marks a third-party sign-in. The nickname is what the
        // bindings list later shows in brackets after the service's name.
        return new Intent().putExtra("id", "wx-1").putExtra("int_type", "2").putExtra("Login_ID", "openid-1")
                .putExtra("NickName", "微信用户").putExtra("headimgurl", "");
    }

    @Test
    public void aWeChatSignInBindsANewPhoneAndTheBindingCanBeUndone() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        type(config, R.id.et_username, "13800000007");
        // An unregistered number goes through a confirm dialog to BindNewPhoneActivity. On the way
        // a code row is stored for that number.
        config.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        AppHost.latestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pump();
        Activity bind = AppHost.follow(config);
        assertEquals(BindNewPhoneActivity.class, bind.getClass());
        assertEquals("13800000007", host.server.table("codes").get(0).getAsJsonObject().get("Mobile").getAsString());
        // "1234" is the code every code check in these tests accepts.
        type(bind, R.id.et_yzm, "1234");
        type(bind, R.id.et_password, "abc123");
        bind.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        // Registration stores the new member's id in preferences. That id is used to find his
        // server row and check the bound phone.
        String id = SPUtils.getPrefString(bind, "USER_ID", "");
        assertEquals("13800000007", member(id).get("Mobile").getAsString());
        assertEquals(NewMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_numberbind).performClick();
        Activity bound = AppHost.follow(info);
        assertEquals(ZhangHaoBindActivity.class, bound.getClass());
        RecyclerView accounts = bound.findViewById(R.id.rv_shejiaozhanghao);
        assertTrue(AppHost.texts(accounts).contains(bound.getString(R.string.wechat) + "(微信用户)"));
        // The first row's switch undoes the binding after its confirm dialog. Both the server's
        // three_parts table and the list end up empty.
        accounts.getChildAt(0).findViewById(R.id.switch_notification).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertEquals(0, host.server.table("three_parts").size());
        assertEquals(0, accounts.getAdapter().getItemCount());
    }

    @Test
    public void aNewNumberCheckedOnThePhoneBindingScreenIsBoundWithItsCode() {
        // as a third-party sign-in would open it
        Activity bind = AppHost.launch(BindPhoneActivity.class, signedInWithWeChat());
        type(bind, R.id.et_username, "13800000007");
        // Asking twice for a code for the same number still leaves one row in codes, as asserted
        // after the second pump.
        bind.findViewById(R.id.tv_get_yzm).performClick();
        AppHost.pump();
        bind.findViewById(R.id.tv_get_yzm).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("codes").size());
        type(bind, R.id.et_yzm, "1234");
        type(bind, R.id.et_password, "abc123");
        bind.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        assertEquals("13800000007", member(SPUtils.getPrefString(bind, "USER_ID", "")).get("Mobile").getAsString());
    }

    @Test
    public void aNumberTypedWithATrailingSpaceGetsItsCodeAsChecked() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        // The trailing space is stripped before the number is sent, so the stored code row holds
        // just the eleven digits.
        type(config, R.id.et_username, "13800000007 ");
        config.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        AppHost.latestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pump();
        assertEquals("13800000007", host.server.table("codes").get(0).getAsJsonObject().get("Mobile").getAsString());
    }

    @Test
    public void aRegisteredPhoneIsBoundWithItsPasswordAndAWrongOneIsRefused() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        // With no number typed, the screen shows the phone-number prompt and sends nothing.
        config.findViewById(R.id.tv_next).performClick();
        assertEquals(config.getString(R.string.shoujihaoma), ShadowToast.getTextOfLatestToast());
        // A registered number leads to BindOldPhoneActivity with the number filled in, where the
        // password is asked for instead of a code.
        type(config, R.id.et_username, "13800000002");
        config.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        Activity old = AppHost.follow(config);
        assertEquals(BindOldPhoneActivity.class, old.getClass());
        assertEquals("13800000002", ((TextView) old.findViewById(R.id.et_username)).getText().toString());
        type(old, R.id.et_password, "000000");
        old.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        assertEquals(old.getString(R.string.yonghumingmimacuowu), ShadowToast.getTextOfLatestToast());
        // A refused password logs nobody in: USER_ID stays at the empty default.
        assertEquals("", SPUtils.getPrefString(old, "USER_ID", ""));

        type(old, R.id.et_password, "654321");
        old.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        // The right password logs in member "2".
        assertEquals("2", SPUtils.getPrefString(old, "USER_ID", ""));
    }

    @Test
    public void aRegisteredPhoneBoundToAWeChatSignInListsTheBinding() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        type(config, R.id.et_username, "13800000002");
        config.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        Activity old = AppHost.follow(config);
        type(old, R.id.et_password, "654321");
        old.findViewById(R.id.tv_next).performClick();
        AppHost.pump();

        // the login opens the main screen, whose me tab leads to personal info
        Activity main = AppHost.follow(old);
        // The tab and the entry's words are clicked as a member would, rather than launching
        // PersonalInfoActivity directly, so that the binding made by this login is read through
        // the normal path.
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.fl_main), "我的资料");
        Activity info = AppHost.follow(main);
        info.findViewById(R.id.linear_numberbind).performClick();
        Activity bound = AppHost.follow(info);
        assertEquals(ZhangHaoBindActivity.class, bound.getClass());
        List<String> shown = AppHost.texts(bound.findViewById(R.id.rv_shejiaozhanghao));
        // The shown texts are the failure message, so a failing run lists the rows that were
        // there.
        assertTrue(shown.toString(), shown.contains(bound.getString(R.string.wechat) + "(微信用户)"));
    }

    @Test
    public void switchingTheCityFromTheMainScreenStoresItsAddressAndRestartsTheMainScreen() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // The logo opens the city list, which must have two cities. Tapping the second one stores
        // its name, group id, server address and account id.
        main.findViewById(R.id.rl_logo).performClick();
        Activity cities = AppHost.follow(main);
        assertEquals(CitySwitchSAFActivity.class, cities.getClass());
        RecyclerView shown = cities.findViewById(R.id.rv);
        assertEquals(2, shown.getAdapter().getItemCount());
        shown.getChildAt(1).findViewById(R.id.img_industry_bg).performClick();
        AppHost.pump();
        assertEquals("宁波", SPUtils.getPrefString(cities, "cityname", ""));
        assertEquals("2", SPUtils.getPrefString(cities, "GROUPID", ""));
        assertEquals(host.server.baseUrl() + "/", SPUtils.getPrefString(cities, "baseurl", ""));
        // Constants.ACCOUNT_ID is a static field, so the switch also changes the value the running
        // app reads.
        assertEquals("2", Constants.ACCOUNT_ID);
        Intent restart = shadowOf(cities).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), restart.getComponent().getClassName());
        // The main screen is restarted with SWICH_CHANNEL set to 1, and the city list closes.
        assertEquals(1, restart.getIntExtra("SWICH_CHANNEL", 0));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void theMemberReadsHisMessagesAndOneOpensItsArticle() {
        logInAs("1", "13800000001", "林晓");
        // his parent account is not his own, so his messages are asked for under his own id
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "PARENT_ID", "0");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.linear_trends).performClick();
        Activity messages = AppHost.follow(main);
        assertEquals(MessageListActivity.class, messages.getClass());
        RecyclerView list = messages.findViewById(R.id.recycler_messages);
        // The texts are the failure message, so a miss shows what the list held.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("周航 评论了《滨江夜跑道今晚开放》"));
        AppHost.tap(messages, list.getChildAt(0));
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(ContentNewActivity.class.getName(), article.getComponent().getClassName());

        // a message that came in meanwhile shows when a finger pulls the list down
        JsonObject newer = host.server.table("messages").get(0).getAsJsonObject().deepCopy();
        // A new ID makes the copy a separate row from the one it was copied from.
        newer.addProperty("ID", "1999");
        newer.addProperty("SendContent", "周航 赞了《滨江夜跑道今晚开放》");
        host.server.table("messages").add(newer);
        // A 300 px drag on the list is the pull that reloads it from the server.
        AppHost.drag(messages, list, 300);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("周航 赞了《滨江夜跑道今晚开放》"));
    }

    @Test
    public void aMessageOfAGroupPurchaseOrderOrOfAGoodsPageOpensIt() {
        logInAs("1", "13800000001", "林晓");
        // Each pair holds a SendKey, made of key:value parts split by semicolons, and the text its
        // row shows. The text is also used as the row's ID, so each message is a distinct row.
        String[][] sent = {{"SendType:51;data:9", "团购订单已发货"}, {"SendType:25;data:101;url:https://shop.example/goods?id=7", "新品上架"}};
        for (String[] message : sent) {
            JsonObject copy = host.server.table("messages").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("ID", message[1]);
            copy.addProperty("SendKey", message[0]);
            copy.addProperty("SendContent", message[1]);
            host.server.table("messages").add(copy);
        }
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.linear_trends).performClick();
        Activity messages = AppHost.follow(main);
        RecyclerView list = messages.findViewById(R.id.recycler_messages);
        Intent[] opened = new Intent[2];
        // For each message, the row showing its text is tapped, and then the next started screen
        // is recorded in opened. The clock moves on a second before each tap, so the taps are not
        // back to back.
        for (int i = 0; i < sent.length; i++) {
            for (int row = 0; row < list.getChildCount(); row++) {
                if (AppHost.texts(list.getChildAt(row)).contains(sent[i][1])) {
                    AppHost.advance(1000);
                    AppHost.tap(messages, list.getChildAt(row));
                }
            }
            opened[i] = shadowOf(messages).getNextStartedActivity();
        }
        // Checks for null first, so a message that opens nothing fails with this message instead
        // of a NullPointerException.
        assertTrue("the order's message opens nothing", opened[0] != null && opened[0].getComponent() != null);
        assertEquals(GroupPurchaseOrderDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The order id comes from the SendKey's data part, and the goods page from its url part.
        assertEquals("9", opened[0].getStringExtra("OrderNm_ID"));
        assertEquals("https://shop.example/goods?id=7", opened[1].getStringExtra("GOODS_SHOP_URL"));
    }

    @Test
    public void aTappedPushOfAGroupPurchaseOrderOpensTheOrder() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Imitates the push library's broadcast for a tapped notification. Its JSON extra carries
        // the same SendType as the order message above, with an order id as data.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"SendType\": \"51\", \"data\": \"2801\"}"));
        AppHost.pump();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue("the push opens nothing", opened != null);
        assertEquals(GroupPurchaseOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is launched for real, so the order screen loads that order from the
        // server and shows its paid state.
        Activity order = AppHost.launch(GroupPurchaseOrderDetailActivity.class, opened);
        String info = ((TextView) order.findViewById(R.id.tv_group_order_info)).getText().toString();
        assertTrue(info, info.contains("状态：已付款"));
    }

    /** The next of the app's screens that was started (system screens are passed over). */
    private static Intent nextScreen() {
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents with no component, such as implicit system ones, are passed over. The
        // result is null once none are left.
        while (page != null && page.getComponent() == null) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return page;
    }

    @Test
    public void theSideMenusEntriesShowTheirWordsAndIconsAndOpenTheirPages() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // the member swipes the side menu open
        ((DrawerLayout) main.findViewById(R.id.drawlayout)).openDrawer(Gravity.END);
        AppHost.pump();
        // The feedback row of the server's menu opens a web page at the suggestion address under
        // the server's base URL.
        AppHost.tapText(main.findViewById(R.id.icon_rv), "意见反馈");
        Intent page = nextScreen();
        assertEquals(ShopGoodsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.server.baseUrl() + "/IMHandle/MemberSuggest.aspx", page.getStringExtra("GOODS_SHOP_URL"));
        // the entries below the server's menu, each a word with its icon
        Object[][] entries = {{R.id.linear_trends, "动态", MessageListActivity.class},
                {R.id.lin_set, "设置", PersonalInfoActivity.class}, {R.id.lin_fankui, "意见反馈", ShopGoodsWebActivity.class}};
        // The fixed entries are siblings of the server's menu list inside one parent.
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.icon_rv).getParent();
        for (Object[] entry : entries) {
            TextView shown = null;
            // Every child is checked, and the last one with the id is kept. If none has it, shown
            // stays null and the next line throws.
            for (int i = 0; i < menu.getChildCount(); i++) {
                // the menu's own entry, not a row of the server's menu that uses the same id
                shown = menu.getChildAt(i).getId() == (Integer) entry[0] ? (TextView) menu.getChildAt(i) : shown;
            }
            // Index 0 of getCompoundDrawables is the left drawable, where each entry's icon must
            // be.
            Drawable icon = shown.getCompoundDrawables()[0];
            assertTrue(entry[1] + "'s icon", icon != null && icon.getIntrinsicWidth() > 0);
            AppHost.tapText(shown, (String) entry[1]);
            assertEquals(((Class<?>) entry[2]).getName(), nextScreen().getComponent().getClassName());
        }
    }

    /** The phone's address book, as its contacts provider answers. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers every query with the same two contacts, built on the columns asked for. Each
            // row has two values, so a query for any other number of columns makes addRow throw.
            MatrixCursor contacts = new MatrixCursor(columns);
            // The number is written with spaces, yet it must match member 1's phone for the
            // contact to show as a followed member.
            contacts.addRow(new Object[]{"林晓", "138 0000 0001"});
            contacts.addRow(new Object[]{"老王", "139-0000-0000"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served. The type is null, and writes change nothing and return null
            // or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAddressBookTellsWhichContactsAreMembersAndFollowed() {
        logInAs("2", "13800000002", "周航");
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Creating the provider under the contacts authority makes the app's contacts queries
        // reach AddressBook.
        Robolectric.buildContentProvider(AddressBook.class).create(contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.fl_main), "通讯录好友");
        Activity book = AppHost.follow(main);
        List<String> shown = AppHost.texts(book.findViewById(R.id.rv_tong_xun_lu));
        // Expected order: the member's name, his contact line and his followed state, then the
        // other contact with an invite button.
        assertEquals(List.of("林晓", "联系人:林晓", "已关注", "联系人:老王", "邀约"), shown);
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesIntoTheDetailedSignature() throws Exception {
        logInAs("1", "13800000001", "林晓");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage and the granted permissions let the screen start the camera without
        // asking for them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_detail_sign).performClick();
        Activity signature = AppHost.follow(info);
        signature.findViewById(R.id.action_insert_image).performClick();
        // The choice between camera and album is a popup, which is found as the newest window.
        topWindow().findViewById(R.id.tv_pop_camera).performClick();
        photograph(signature);
        AppHost.pump();
        com.lanteria.app.rich_text.RichTextEditor editor = signature.findViewById(R.id.et_new_content);
        // The 5×5 photo written by photograph must reach the editor's content as a bitmap.
        assertTrue(editor.buildEditData().stream().anyMatch(data -> data.bitmap != null && data.bitmap.getWidth() == 5));
    }

    /** The window shown last (a popup's). */
    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The last root view name is the newest window. With no windows the index is -1 and the
        // array access throws.
        return windows.getRootView(windows.getViewRootNames()[windows.getViewRootNames().length - 1]);
    }

    /** Plays the camera, another app, that the screen started: it writes a photo where it is granted to. */
    private static void photograph(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must be handed a content URI with a write grant, because another app writes
        // the photo there.
        assertEquals("content", photo.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            // A blank 5×5 JPEG is written through the app's content resolver, as the camera app
            // would do, before the result is sent back.
            ImageIO.write(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Adds a picture picked in the album to the employee form's pictures (the compressor works on its own thread). */
    private static void addPictureFromAlbum(Activity info) throws Exception {
        GridView pictures = info.findViewById(R.id.gridView);
        // The picture count before the pick. The wait below ends once it changes.
        int shown = pictures.getAdapter().getCount();
        info.findViewById(R.id.iv_take).performClick();
        topWindow().findViewById(R.id.tv_pop_album2).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        // A 4×4 JPEG in the cache directory is returned as the album's single selection under
        // select_result.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picked.getPath()))));
        // Polls up to 50 times at 100 ms each, about 5 s in all, running the main looper each
        // time. If the picture never arrives, the loop just ends and the caller's later assertions
        // fail.
        for (int wait = 0; wait < 50 && pictures.getAdapter().getCount() == shown; wait++) {
            Thread.sleep(100);
            AppHost.pump();
        }
    }

    @Test
    public void theOwnerAddsAMemberAsAnEmployeeByHisCheckedPhoneAndSeesHimInTheStaffList() throws Exception {
        logInAs("1", "13800000001", "林晓");
        // the staff page of the owner's shop
        Activity staff = AppHost.launch(SafManageEmplyoeeActivity.class, new Intent().putExtra("account_id_admin", "301"));
        staff.findViewById(R.id.tv_add).performClick();
        Activity check = AppHost.follow(staff);
        assertEquals(SafProvingPhoneActivity.class, check.getClass());
        type(check, R.id.et_phone, "13800000002");
        check.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        // After a valid number the code field appears, and the second tap on next checks the code.
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_code).getVisibility());
        type(check, R.id.et_code, "1234");
        check.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        Activity info = AppHost.follow(check);
        assertEquals(SafAddEmployeeInfoActivity.class, info.getClass());
        // The checked phone's member id, "2", is passed on to the employee form.
        assertEquals("2", info.getIntent().getStringExtra("Member_employee_ID"));
        // the member's form, filled from his account, takes his position and a picture
        type(info, R.id.et_zhiwei, "店长");
        addPictureFromAlbum(info);
        info.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        // The latest toast is the failure message, so a refused save shows the server's answer.
        assertTrue(ShadowToast.getTextOfLatestToast(), info.isFinishing());
        String saved = host.server.table("employees").get(0).getAsJsonObject().get("MiniWeiXin_Pic").getAsString();
        // The uploaded picture is saved as a URL under the server's /files/ path.
        assertTrue(saved, saved.startsWith(host.server.baseUrl() + "/files/"));
        RecyclerView list = staff.findViewById(R.id.rv_my_fans_list);
        // A drag refreshes the staff list so the new employee shows.
        AppHost.drag(staff, list, 300);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("周航"));
    }

    /** The owner's staff list with 周航 on it, and his form opened by its edit button. */
    private Activity editEmployeeZhouHang() {
        // Seeds one active employee (int_state 1) of shop 301 for member "2" before the staff
        // screen loads. Its only row is therefore child 0.
        host.server.table("employees").add(JsonParser.parseString("{\"Account_ID_staff\": \"301\", "
                + "\"Member_ID\": \"2\", \"RealName\": \"周航\", \"headimgurl\": \"\", \"int_state\": 1}"));
        Activity staff = AppHost.launch(SafManageEmplyoeeActivity.class, new Intent().putExtra("account_id_admin", "301"));
        ((RecyclerView) staff.findViewById(R.id.rv_my_fans_list)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        return AppHost.follow(staff);
    }

    @Test
    public void theOwnerSwapsOneOfAnEmployeesStoredPicturesForOneFromTheAlbum() throws Exception {
        logInAs("1", "13800000001", "林晓");
        String first = host.server.baseUrl() + "/files/head1.png", second = host.server.baseUrl() + "/files/head2.png";
        // The two stored pictures are joined with | in the member's MiniWeiXin_Pic, and the form
        // shows them in its grid.
        member("2").addProperty("MiniWeiXin_Pic", first + "|" + second);
        Activity info = editEmployeeZhouHang();
        GridView pictures = info.findViewById(R.id.gridView);
        // getView is asked afresh for position 0, so the delete acts on whatever picture is first
        // in the adapter at that moment.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.del).performClick();
        addPictureFromAlbum(info);
        type(info, R.id.et_zhiwei, "店长");
        info.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        // After the first picture is deleted and one is added, the saved value must be the second
        // picture followed by the new upload, with the deleted one gone.
        String[] saved = host.server.table("employees").get(0).getAsJsonObject().get("MiniWeiXin_Pic").getAsString().split("\\|");
        assertEquals(2, saved.length);
        assertEquals(second, saved[0]);
        assertTrue(saved[1], saved[1].startsWith(host.server.baseUrl() + "/files/") && !saved[1].equals(first));
    }

    @Test
    public void theOwnerDeletesTwoOfAnEmployeesThreeStoredPicturesAndOnlyTheThirdIsSaved() {
        logInAs("1", "13800000001", "林晓");
        String files = host.server.baseUrl() + "/files/";
        member("2").addProperty("MiniWeiXin_Pic", files + "a.png|" + files + "b.png|" + files + "c.png");
        Activity info = editEmployeeZhouHang();
        GridView pictures = info.findViewById(R.id.gridView);
        // Position 0 is deleted twice. After the first deletion b moves up to position 0, so a and
        // b go and only c is saved.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.del).performClick();
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.del).performClick();
        type(info, R.id.et_zhiwei, "店长");
        info.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        assertEquals(files + "c.png", host.server.table("employees").get(0).getAsJsonObject().get("MiniWeiXin_Pic").getAsString());
    }

    @Test
    public void theOwnerTakesAnEmployeesHeadAndAPictureWithTheCamera() throws Exception {
        logInAs("1", "13800000001", "林晓");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity info = editEmployeeZhouHang();
        info.findViewById(R.id.img_head).performClick();
        topWindow().findViewById(R.id.tv_pop_camera).performClick();
        photograph(info);
        // the crop, another app too, cuts the photo where it is granted to
        Intent crop = shadowOf(info).getNextStartedActivity();
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", cut.getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 && (crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertEquals("the grants reach the crop's output through the clip", cut, crop.getClipData().getItemAt(0).getUri());
        byte[] taken;
        // The test acts as the crop app: it copies the photo from the crop's input URI to its
        // output URI and returns RESULT_OK.
        try (InputStream in = info.getContentResolver().openInputStream(crop.getData())) {
            taken = in.readAllBytes();
        }
        try (OutputStream out = info.getContentResolver().openOutputStream(cut)) {
            out.write(taken);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppHost.pump();
        info.findViewById(R.id.iv_take).performClick();
        // The second camera option adds a picture to the grid rather than replacing the head.
        topWindow().findViewById(R.id.tv_pop_camera2).performClick();
        photograph(info);
        GridView pictures = info.findViewById(R.id.gridView);
        for (int wait = 0; wait < 50 && pictures.getAdapter().getCount() == 0; wait++) { // the compressor works on its own thread
            Thread.sleep(100);
            AppHost.pump();
        }
        type(info, R.id.et_zhiwei, "店长");
        info.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        JsonObject saved = host.server.table("employees").get(0).getAsJsonObject();
        String files = host.server.baseUrl() + "/files/";
        // The saved head must be an upload under /files/ and must not end in head2.png.
        assertTrue(saved.toString(), saved.get("headimgurl").getAsString().startsWith(files) && !saved.get("headimgurl").getAsString().endsWith("head2.png"));
        assertTrue(saved.toString(), saved.get("MiniWeiXin_Pic").getAsString().startsWith(files));
    }

    @Test
    public void anActiveEmployeeIsNotShownAsStopped() {
        logInAs("1", "13800000001", "林晓");
        host.server.table("employees").add(JsonParser.parseString("{\"Account_ID_staff\": \"301\", "
                + "\"Member_ID\": \"2\", \"RealName\": \"周航\", \"headimgurl\": \"\", \"int_state\": 1}"));
        Activity staff = AppHost.launch(SafManageEmplyoeeActivity.class, new Intent().putExtra("account_id_admin", "301"));
        List<String> shown = AppHost.texts(staff.findViewById(R.id.rv_my_fans_list));
        // int_state 1 must not show the stopped label next to the employee.
        assertTrue(shown.toString(), shown.contains("周航") && !shown.contains("已停用"));
    }

    @Test
    public void theInvitationScreenShowsThePlatformsPostersToShare() {
        logInAs("1", "13800000001", "林晓");
        // started by the web pages' gotoInvitePoster bridge
        MemberInvitationActivity invite = AppHost.launch(MemberInvitationActivity.class, new Intent());
        RecyclerView posters = invite.findViewById(R.id.recycleview);
        // The server's single poster is listed, and the share choices are visible.
        assertEquals(1, posters.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.share_type_view).getVisibility());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void myFavouritesListTheMembersCollectedArticlesAndOpenOne() {
        logInAs("2", "13800000002", "周航");
        ContentNewActivity article = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", "101"));
        // the WebView engine, which Robolectric lacks, tells the screen that the article's page has loaded
        WebView page = (WebView) ((ViewGroup) article.findViewById(R.id.frameWebView)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        AppHost.pump();
        // tv_sc stores the article as the member's favourite on the server. The favourites screen
        // then reads it.
        article.findViewById(R.id.tv_sc).performClick();
        AppHost.pump();
        MyScActivity favourites = AppHost.launch(MyScActivity.class, new Intent().putExtra("userId", "2"));
        ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.listview_sc_list)).getRefreshableView();
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("滨江夜跑道今晚开放"));
        // Position and child 1 are used rather than 0, because the pull-to-refresh list's first
        // child is not the first favourite.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ContentNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("id"));
    }

    @Test
    public void aLoggedInMemberSwitchingBySearchKeepsHisAccountOnTheNewPlatform() {
        logInAs("1", "13800000001", "林晓");
        CitySwitchSAFActivity cities = AppHost.launch(CitySwitchSAFActivity.class, new Intent());
        // One character typed in the search field narrows the search list to one city.
        type(cities, R.id.et_search, "宁");
        AppHost.pump();
        RecyclerView found = cities.findViewById(R.id.rv_search);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.lin_item).performClick();
        AppHost.pump();
        assertEquals("2", SPUtils.getPrefString(cities, "GROUPID", ""));
        // After the switch the member's id is kept in both USER_ID2 and USER_ID, so he stays
        // logged in on the new platform.
        assertEquals("1", SPUtils.getPrefString(cities, "USER_ID2", ""));
        assertEquals("1", SPUtils.getPrefString(cities, "USER_ID", ""));
        assertEquals(NewMainActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cities.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theLocationPromptsCitySwitchingCarriesTheMemberToTheChosenCity() {
        logInAs("2", "13800000002", "周航");
        // The main screen's prompt, when the location finds another city than the chosen one, offers the list.
        NewMainActivity main = AppHost.mainWithFixInNingbo();
        AppHost.latestDialog().findViewById(R.id.lin_switch_other).performClick();
        Activity cities = AppHost.follow(main);
        assertEquals(CitySwitchingActivity.class, cities.getClass());
        RecyclerView list = cities.findViewById(R.id.rv);
        View ningbo = null;
        // Searches the laid-out rows for the city's name, skipping rows that have no name view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_name);
            if (name != null && "宁波".equals(name.getText().toString())) {
                ningbo = list.getChildAt(i);
            }
        }
        // The list's texts are the failure message when the city is missing.
        assertTrue(AppHost.texts(list).toString(), ningbo != null);
        // The clock moves on a second before the tap, so it does not follow the dialog's click at
        // once.
        AppHost.advance(1000);
        AppHost.tap(cities, ningbo.findViewById(R.id.lin_click));
        AppHost.pump();
        assertEquals("宁波", SPUtils.getPrefString(cities, "cityname", ""));
        assertEquals(host.server.baseUrl() + "/", SPUtils.getPrefString(cities, "baseurl", ""));
        assertEquals("2", SPUtils.getPrefString(cities, "USER_ID2", ""));
        assertEquals(NewMainActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cities.isFinishing());
    }
}
