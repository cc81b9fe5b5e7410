/*
 * Robolectric tests that act out a member's use of the app. They launch activities, click views,
 * type into fields and hand activity results back by hand, then compare what the screens show with
 * the rows the test server from AppHost holds. Each test gets a new AppHost in startServer and has
 * its server stopped in stopServer. Most tests skip the login screen and write the login
 * preferences through logInAs; member and countMobile read the server's "members" table, shownText
 * searches visible views, and fill, pickPicture and submitAgentForm drive forms. After a click
 * that reaches the server, a test calls AppHost.pump before it asserts on the outcome.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanteria.app.activity.AuthenticateAccountActivity;
import com.lanteria.app.activity.LikeMePeopleActivity;
import com.lanteria.app.activity.ModifyGenderActivity;
import com.lanteria.app.activity.AccountAuthenticationResultActivity;
import com.lanteria.app.activity.ModifyPersonalInfoActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.MyScActivity;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.RegisterActivity;
import com.lanteria.app.activity.ResumeListActivity;
import com.lanteria.app.activity.TongXunLuActivity;
import com.lanteria.app.activity.SafCompIntroduceActivity;
import com.lanteria.app.activity.bill.SafBillListActivity;
import com.lanteria.app.activity.bill.SafEditOrAddBillActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.enterpriseactivity.AuthInfoActivity;
import com.lanteria.app.activity.enterpriseactivity.CreatorAuthenticationActivity;
import com.lanteria.app.activity.enterpriseactivity.EnterpriseCertificationActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.payment.SafBalanceActivity;
import com.lanteria.app.activity.payment.SafBanlanceDetailActivity;
import com.lanteria.app.activity.payment.SafBanlanceTypeActivity;
import com.lanteria.app.activity.payment.SafBillDetailActivity;
import com.lanteria.app.activity.saf_auth.KaiDianZiGeShenQingActivity;
import com.lanteria.app.activity.saf_auth.PinPaiDaiLiZiGeActivity;
import com.lanteria.app.activity.saf_auth.SafApplycshAddActivity;
import com.lanteria.app.activity.saf_auth.SafAuthTypeDetailsActivity;
import com.lanteria.app.activity.saf_auth.SafChooseAuthTypeActivity;
import com.lanteria.app.activity.saf_auth.SafWriteAuthInfoActivity;
import com.lanteria.app.activity.shop.AddCardActivity;
import com.lanteria.app.activity.shop.BalanceWithdrawActivity;
import com.lanteria.app.activity.shop.ManageGoodsActivity;
import com.lanteria.app.activity.shop.TiXianDetailActivity;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.MyBlackListActivity;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.widget.EaseSwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The member's jobs: login, register, the me tab, personal info, logout, certification, wallet, invoices. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * The host of the current test, replaced before every test by startServer; the helpers below
     * reach its server's tables through this field.
     */
    private AppHost host;

    /**
     * Runs before each test, so every test begins with a new AppHost on which agreed() has been
     * called.
     */
    @Before
    public void startServer() throws Exception {
        host = new AppHost().agreed();
    }

    /**
     * Stops the server after every test, including a test that already stopped it itself to make
     * the server unreachable.
     */
    @After
    public void stopServer() {
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a member that logged in. */
    private static void logInAs(String memberId, String phone, String name) {
        // Writes straight into the app's shared preferences through SPUtils, using the keys the
        // login test reads back after a real login (USER_ID and username), so a test can start as
        // a logged-in member without driving the login screen.
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(context, "USER_ID", memberId);
        SPUtils.setPrefString(context, "PARENT_ID", "0");
        SPUtils.setPrefString(context, "phonevalue", phone);
        SPUtils.setPrefString(context, "username", name);
        // BIT_AUTH is "1" only for member id "1"; any other id gets "0", e.g. logInAs("2", ...)
        // stores "0".
        SPUtils.setPrefString(context, "BIT_AUTH", "1".equals(memberId) ? "1" : "0");
    }

    /**
     * Replaces the view's whole text with setText; the cast means id must name a TextView or a
     * subclass such as EditText, or a ClassCastException fails the test.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Linear scan of the server's "members" table for the row whose Member_ID string equals id; it
     * returns null when no row matches. Tests change a member by adding properties to the object
     * returned here before they launch the screen that loads it.
     */
    private JsonObject member(String id) {
        for (JsonElement member : host.server.table("members")) {
            // Every row must carry Member_ID: for a row without it, get returns null and
            // getAsString throws a NullPointerException.
            if (id.equals(member.getAsJsonObject().get("Member_ID").getAsString())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts the rows whose Mobile equals phone exactly. The register tests use it to check that
     * one phone has exactly one member, e.g. a refused duplicate registration still counts 1.
     */
    private int countMobile(String phone) {
        int count = 0;
        for (JsonElement member : host.server.table("members")) {
            if (phone.equals(member.getAsJsonObject().get("Mobile").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts as a visitor. A tap on the me tab's profile row must open the login screen, not
     * personal info, and a correct phone and password must store the member's id and name and
     * finish the login screen.
     */
    @Test
    public void aMemberLogsInWithPhoneAndPassword() {
        // A visitor's tap on a row of the me tab asks him to log in.
        NewMainActivity first = AppHost.launch(NewMainActivity.class, new Intent());
        // The me tab is shown by clicking tab_basegroup, then the test pumps before it reads the
        // tab's rows.
        first.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        // tapText finds the row by its shown label inside the recycler rv_layout; "我的资料" is the
        // profile row.
        AppHost.tapText(first.findViewById(R.id.rv_layout), "我的资料");
        // follow opens the screen the main activity started; for a visitor that must be
        // NewLoginActivity.
        Activity login = AppHost.follow(first);
        assertEquals(NewLoginActivity.class, login.getClass());
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        AppHost.pump();
        // The login's outcome is read from shared preferences: USER_ID "1" and the member's name,
        // the same keys that logInAs writes.
        assertEquals("1", SPUtils.getPrefString(login, "USER_ID", ""));
        assertEquals("林晓", SPUtils.getPrefString(login, "username", ""));
        assertTrue(login.isFinishing());

        // The next main screen opens on the me tab that the login remembered, with the member's data.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // This second main screen is never clicked to the me tab, yet its fl_main must already
        // hold the member's name and 88.5, the balance that the wallet test later shows as ￥88.5.
        List<String> shown = AppHost.texts(main.findViewById(R.id.fl_main));
        assertTrue(shown.toString(), shown.contains("林晓"));
        assertTrue(shown.toString(), shown.contains("88.5"));
    }

    /**
     * Two refusals on the same screen. A missing password is stopped with a toast, then a wrong
     * password comes back from the server as an error toast; USER_ID stays empty and the screen
     * stays open.
     */
    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        NewLoginActivity login = AppHost.launch(NewLoginActivity.class, new Intent());
        // Only the phone is typed, so the password field is empty on this first tap.
        type(login, R.id.et_login_phone, "13800000001");
        login.findViewById(R.id.tv_login).performClick();
        AppHost.pump();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "654321");
        login.findViewById(R.id.tv_login).performClick();
        AppHost.pump();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The empty default of getPrefString shows that the failed attempts wrote no id.
        assertEquals("", SPUtils.getPrefString(login, "USER_ID", ""));
        assertFalse(login.isFinishing());
    }

    /**
     * A new phone goes login, register, login. The code request stores the phone in the server's
     * "codes" table, the registration adds exactly one member with that phone, and the register
     * result fills the login's fields.
     */
    @Test
    public void aNewPhoneRegistersAndComesBackToTheLogin() {
        NewLoginActivity login = AppHost.launch(NewLoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_register).performClick();
        // getNextStartedActivityForResult removes the request from the login's queue and returns
        // its intent. The same intent is passed to receiveResult later, so the result is matched
        // to that request.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        // The register screen is launched by hand with the login's intent, so it receives the
        // extras the login sent.
        RegisterActivity register = AppHost.launch(RegisterActivity.class, asked);
        type(register, R.id.et_username, "13800000009");
        register.findViewById(R.id.tv_get_yzm).performClick();
        AppHost.pump();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The first row of "codes" shows that the code request reached the server with the typed
        // phone.
        assertEquals("13800000009", host.server.table("codes").get(0).getAsJsonObject().get("Mobile").getAsString());
        type(register, R.id.et_yzm, "1234");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_passwordyanzheng, "abc123");
        register.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        assertEquals(1, countMobile("13800000009"));
        assertTrue(register.isFinishing());
        // The register screen must finish with NewLoginActivity.REGISTER_SUCCESS as its result
        // code.
        assertEquals(NewLoginActivity.REGISTER_SUCCESS, shadowOf(register).getResultCode());

        // Hands the register screen's result code and data back to the login screen as if that
        // screen had returned. The login's fields must then hold the new phone and password, so
        // the member can log in without typing them again.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13800000009", ((TextView) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("abc123", ((TextView) login.findViewById(R.id.et_login_password)).getText().toString());
    }

    /**
     * Checks two refusals in order. Unlike passwords are caught first; once they match, the server
     * refuses the phone that member 1 already holds, and that phone still has one row.
     */
    @Test
    public void registeringIsRefusedForATakenPhoneOrUnlikePasswords() {
        RegisterActivity register = AppHost.launch(RegisterActivity.class, new Intent());
        type(register, R.id.et_username, "13800000001");
        type(register, R.id.et_yzm, "1234");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_passwordyanzheng, "abc124");
        // The passwords abc123 and abc124 differ, so the toast must be the string resource
        // mimabixuyizhi.
        register.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        assertEquals(register.getString(R.string.mimabixuyizhi), ShadowToast.getTextOfLatestToast());

        // With both passwords now abc123, only the taken phone can stop the registration.
        type(register, R.id.et_passwordyanzheng, "abc123");
        register.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, countMobile("13800000001"));
        assertFalse(register.isFinishing());
    }

    /**
     * With the login stored by logInAs, the me tab must show the name, the balance, an account
     * line and an invite row.
     */
    @Test
    public void theMeTabShowsTheLoggedInMember() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        List<String> shown = AppHost.texts(main.findViewById(R.id.fl_main));
        assertTrue(shown.toString(), shown.contains("林晓"));
        assertTrue(shown.toString(), shown.contains("88.5"));
        // The expected text is built the way the tab shows it: the zhanghao resource string, then
        // " : ", then the phone.
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.zhanghao) + " : 13800000001"));
        assertTrue("the invite row of GetExendInfo", shown.contains("邀请码"));
    }

    /**
     * A membership whose EndDate lies one month in the past must not bring up a reminder that
     * counts days left, and no renew tile may be visible in rv_type.
     */
    @Test
    public void aMembershipThatEndedLastMonthIsNotToldItHasDaysLeft() {
        logInAs("1", "13800000001", "林晓");
        Calendar ended = Calendar.getInstance();
        // Calendar.add with MONTH −1 keeps the day of month where the earlier month has it. The
        // date is then formatted yyyy-MM-dd with Locale.US, so its digits are ASCII whatever the
        // default locale is.
        ended.add(Calendar.MONTH, -1);
        // The member row changes before the main screen is launched, so the screen's request sees
        // the past EndDate.
        member("1").addProperty("EndDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ended.getTime()));
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown at all, or when the latest dialog does not contain
        // "会员还有"; an unrelated dialog does not fail the test.
        assertTrue("a reminder", reminder == null || !AppHost.texts(reminder.getWindow().getDecorView()).toString().contains("会员还有"));
        // shownText returns null when no visible TextView under rv_type reads exactly "续费".
        assertEquals(null, shownText(main.findViewById(R.id.rv_type), "续费"));
    }

    /** The shown TextView under root that reads text, or null. */
    private static TextView shownText(android.view.View root, String text) {
        // A view that is not VISIBLE stops the search for its whole subtree, so its children are
        // never searched; e.g. a GONE row with a matching label still gives null.
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // Matches the full text exactly, not a part of it: "我的资料" does not match a view reading
        // "我的资料 >".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Searches depth-first in child order. The first match in the earliest child wins, so when
        // two visible views read the same text, the one earlier in child order is returned.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a visible view that neither matches nor is a ViewGroup, and for a group in
        // which no child matched.
        return null;
    }

    /**
     * For each me tab label, the row is scrolled to the top of the list, the queue of started
     * activities is drained, and a tap is sent; the next started activity must then be the mapped
     * screen.
     */
    @Test
    public void aFingerOnEachRowOfTheMeTabOpensItsScreen() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        RecyclerView rows = main.findViewById(R.id.rv_layout);
        // Each entry pairs a visible row label with the activity class its tap must start; the
        // casts in the loop rely on this String, Class order.
        Object[][] screens = {
                {"关注", MyFollowActivity.class}, {"我的资料", PersonalInfoActivity.class},
                {"通讯录好友", TongXunLuActivity.class}, {"我的喜欢", LikeMePeopleActivity.class},
                {"我的收藏", MyScActivity.class}, {"我报名的活动", MySignUpActivity.class},
                {"黑名单", MyBlackListActivity.class}, {"我投过的简历", ResumeListActivity.class}};
        for (Object[] screen : screens) {
            TextView row = shownText(rows, (String) screen[0]);
            assertNotNull(AppHost.texts(rows).toString(), row);
            // getLocationOnScreen fills [x, y]. The difference of the two y values is how far the
            // list must scroll, e.g. a row at y 900 in a list at y 200 needs scrollBy(0, 700).
            int[] rowAt = new int[2];
            int[] listAt = new int[2];
            row.getLocationOnScreen(rowAt);
            rows.getLocationOnScreen(listAt);
            rows.scrollBy(0, rowAt[1] - listAt[1]); // the finger scrolls the row up first
            AppHost.pump();
            // getNextStartedActivity removes one intent per call, so this empty loop drains every
            // intent queued before the tap, and the check below sees only what the tap started.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the screen started before the tap
            }
            // AppHost.tap is used on the row's TextView rather than performClick, after the scroll
            // above has brought the row to the top of the list.
            AppHost.tap(main, row);
            AppHost.pump();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("a tap on " + screen[0], next);
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            // One second of clock passes before the next row, so taps on successive rows are
            // spaced apart in time.
            AppHost.advance(1000);
        }
    }

    /**
     * The blacklist screen opened from the me tab shows the blocked member's switch on. One tap
     * must remove the server's blacklist row and turn the switch off; a second tap must add a row
     * with the name the list shows.
     */
    @Test
    public void oneTapOnABlockedMembersSwitchUnblocksHim() {
        logInAs("1", "13800000001", "林晓");
        Activity list = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "黑名单");
        TextView name = shownText(list.findViewById(R.id.rrl_my_recycler_view), "周航");
        assertNotNull(name);
        // The switch is looked up in the row view that holds the name, so it belongs to that
        // member and not to another row.
        EaseSwitchButton blocking = ((android.view.View) name.getParent()).findViewById(R.id.switch_notification);
        assertTrue("a blocked member's switch shows blocked", blocking.isSwitchOpen());
        AppHost.tap(list, blocking);
        AppHost.pump();
        // Unblocking deletes the only seeded blacklist row, which leaves the table empty.
        assertEquals(0, host.server.table("blacklist").size());
        assertFalse(blocking.isSwitchOpen());
        // a second tap blocks him again, with the name the list shows
        AppHost.tap(list, blocking);
        // The re-added row must carry as Connect_UserName the name shown in the list.
        AppHost.pump();
        assertEquals("周航", host.server.table("blacklist").get(0).getAsJsonObject().get("Connect_UserName").getAsString());
    }

    /**
     * The server is stopped after the list has loaded, so a tap on the switch cannot reach it, and
     * the switch must still read as blocked.
     */
    @Test
    public void aSwitchTappedWhileTheServerCannotBeReachedStillShowsHimBlocked() {
        logInAs("1", "13800000001", "林晓");
        Activity list = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "黑名单");
        TextView name = shownText(list.findViewById(R.id.rrl_my_recycler_view), "周航");
        EaseSwitchButton blocking = ((android.view.View) name.getParent()).findViewById(R.id.switch_notification);
        // Stopping here leaves the loaded list on screen; stopServer stops the server again after
        // the test.
        host.server.stop();
        AppHost.tap(list, blocking);
        AppHost.pump();
        assertTrue(blocking.isSwitchOpen());
    }

    /**
     * A visitor registers from the login screen that the me tab opened, logs in with the fields
     * the register result filled, and sees the default name "新用户". The member then changes the
     * nickname through personal info and its editor.
     */
    @Test
    public void aNewMemberOpensTheMeTabAndChangesHisNickname() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        NewLoginActivity login = (NewLoginActivity) AppHost.meRow(main, "我的资料");
        login.findViewById(R.id.tv_login_register).performClick();
        // peek leaves the started request in the queue, so AppHost.follow can still open the
        // register screen from it, while the intent is kept for receiveResult below.
        Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity register = AppHost.follow(login);
        type(register, R.id.et_username, "13800000009");
        type(register, R.id.et_yzm, "1234");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_passwordyanzheng, "abc123");
        register.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        // The register screen's result returns to the login screen before tv_login is clicked, so
        // the login uses the phone and password it was handed.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        login.findViewById(R.id.tv_login).performClick();
        AppHost.pump();
        assertTrue(login.isFinishing());
        // Once the login has finished, the main screen under it must show the new member's default
        // name.
        assertTrue(AppHost.texts(main.findViewById(R.id.fl_main)).contains("新用户"));

        // meRow opens the profile row again, now as a logged-in member, so it must reach
        // PersonalInfoActivity.
        PersonalInfoActivity info = (PersonalInfoActivity) AppHost.meRow(main, "我的资料");
        info.findViewById(R.id.linear_nickname).performClick();
        Activity edit = AppHost.follow(info);
        type(edit, R.id.et_content, "小周");
        edit.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        // personal info loads again as it comes back
        PersonalInfoActivity again = AppHost.launch(PersonalInfoActivity.class, info.getIntent());
        // A new PersonalInfoActivity launched with the same intent loads the member again, so "小周"
        // shows that the editor saved the nickname.
        assertEquals("小周", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /**
     * A shop owner's me tab shows the brands row, and its shop tiles open the goods manager and
     * the shop introduction.
     */
    @Test
    public void aShopOwnerReachesHisShopsGoodsAndIntroductionAndHisBrandsFromTheMeTab() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        View me = main.findViewById(R.id.fl_main);
        // texts collects the shown strings under fl_main; the brands row label must be among them.
        assertTrue(AppHost.texts(me).contains("我负责的品牌"));
        AppHost.tapText(me, "店铺商品");
        assertEquals(ManageGoodsActivity.class, AppHost.follow(main).getClass());
        AppHost.tapText(me, "店铺介绍");
        assertEquals(SafCompIntroduceActivity.class, AppHost.follow(main).getClass());
    }

    /**
     * A short shop introduction wrapped in one paragraph tag must open in the editor showing its
     * text.
     */
    @Test
    public void aShortShopIntroductionOpensInItsEditor() {
        logInAs("1", "13800000001", "林晓");
        // Every seeded shop gets the same introduction, so whichever shop the tab loads carries
        // it.
        for (JsonElement shop : host.server.table("shops")) {
            shop.getAsJsonObject().addProperty("shop_Introduction", "<p>好店</p>");
        }
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.fl_main), "店铺介绍");
        Activity introduce = AppHost.follow(main);
        AppHost.pump();
        // The editor's et_new_content must show "好店" as its own text, without the surrounding tag.
        List<String> shown = AppHost.texts(introduce.findViewById(R.id.et_new_content));
        assertTrue(shown.toString(), shown.contains("好店"));
    }

    /**
     * A camera photo inserted into the shop introduction is uploaded. Its img tag must point at
     * the server's /files/ path, the paragraph already stored must be kept, and save must finish
     * the screen.
     */
    @Test
    public void aPhotoTakenForTheShopIntroductionIsUploadedAndSavedInIt() throws Exception {
        logInAs("1", "13800000001", "林晓");
        // Storage is reported as mounted and the storage and camera permissions are granted, so
        // the camera option has what it asks for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity introduce = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "店铺介绍");
        introduce.findViewById(R.id.action_insert_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera).performClick();
        Intent camera = shadowOf(introduce).getNextStartedActivityForResult().intent;
        // The output Uri the camera must write to; its content scheme and its write grant are
        // checked before the photo is written.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Android 7 and later refuse to hand another app a file:// address
        assertEquals("content", photo.getScheme());
        // Masking with FLAG_GRANT_WRITE_URI_PERMISSION tests that one bit; other flags on the
        // intent do not matter.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Acts as the camera: a 40 by 30 JPEG is written under getCacheDir with the Uri's last
        // path segment as file name, relying on the provider mapping that Uri to the cache
        // directory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(introduce.getCacheDir(), photo.getLastPathSegment()));
        shadowOf(introduce).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.pump();
        introduce.findViewById(R.id.action_new_save).performClick();
        AppHost.pump();
        String saved = host.server.table("shops").get(0).getAsJsonObject().get("shop_Introduction").getAsString();
        // Both parts must be present: the uploaded image's src on the server's /files/ path, and
        // the introduction paragraph already stored for the shop.
        assertTrue(saved, saved.contains("<img src=\"" + host.server.baseUrl() + "/files/") && saved.contains("<p>街角的小咖啡馆</p>"));
        assertTrue(introduce.isFinishing());
    }

    /**
     * Two pictures are stored for the shop, joined by "|"; deleting the first in the shop info
     * screen must send only the second.
     */
    @Test
    public void aShopPictureDeletedInTheShopInfoIsNotSavedAgain() {
        logInAs("1", "13800000001", "林晓");
        JsonObject shop = host.server.table("shops").get(0).getAsJsonObject(); // 晓光咖啡, his
        String first = shop.get("site_Logo_arr").getAsString();
        // Builds a two-picture value: a stored value p becomes "p|q", where q is p with "shop1"
        // replaced by "shop2", so the two pictures can be told apart after the save.
        shop.addProperty("site_Logo_arr", first + "|" + first.replace("shop1", "shop2"));
        Activity info = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "店铺信息");
        // img_delet_1 removes the first picture, the one whose name holds "shop1".
        info.findViewById(R.id.img_delet_1).performClick();
        ((TextView) info.findViewById(R.id.et_sale_time)).setText("9:00-21:00");
        ((TextView) info.findViewById(R.id.et_main_business)).setText("手冲咖啡");
        info.findViewById(R.id.tv_apply_shop).performClick();
        AppHost.pump();
        // The last row of "shops" is read as the saved shop, whichever row the save left last.
        JsonElement sent = host.server.table("shops").get(host.server.table("shops").size() - 1);
        String saved = sent.getAsJsonObject().get("site_Logo_arr").getAsString();
        assertTrue(saved, saved.contains("shop2") && !saved.contains("shop1"));
    }

    /**
     * Returning from personal info by its back button six times must reload the member without
     * changing the brand tiles under rv_type.
     */
    @Test
    public void comingBackFromPersonalInfoLeavesTheMeTabsBrandTilesAsTheyWere() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        List<String> tiles = AppHost.texts(main.findViewById(R.id.rv_type));
        assertTrue(tiles.toString(), tiles.contains("店铺信息"));
        // Six visits, each one second of clock apart, so a tile list that grows or changes on any
        // reload is caught and named by its visit number.
        for (int visit = 1; visit <= 6; visit++) {
            AppHost.advance(1000);
            main.findViewById(R.id.relative_personal).performClick();
            Activity info = AppHost.follow(main);
            assertEquals(PersonalInfoActivity.class, info.getClass());
            // its back button tells the me tab to load the member again
            info.findViewById(R.id.img_back).performClick();
            AppHost.pump();
            assertTrue(AppHost.texts(main.findViewById(R.id.fl_main)).contains("林晓"));
            // Compares the whole list of tile texts, in order, with the list taken before the
            // first visit.
            assertEquals("after visit " + visit, tiles, AppHost.texts(main.findViewById(R.id.rv_type)));
        }
    }

    /**
     * The build row on personal info checks for an update; with the test server's answer it must
     * show the up-to-date toast.
     */
    @Test
    public void checkingForAnUpdateSaysTheAppIsUpToDate() {
        logInAs("1", "13800000001", "林晓");
        Activity info = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "我的资料");
        info.findViewById(R.id.linear_build).performClick();
        AppHost.pump();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A camera photo for the head picture goes through cropping. The crop must read the photo's
     * Uri with a read grant, and the upload of the cropped file must replace headimgurl with a new
     * /files/ address.
     */
    @Test
    public void aHeadPictureTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        logInAs("1", "13800000001", "林晓");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonalInfoActivity info = (PersonalInfoActivity) AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "我的资料");
        info.findViewById(R.id.ll_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Android 7 and later refuse to hand another app a file:// address
        assertEquals("content", photo.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // the camera writes the photo where the provider's "cache" root leads
        File taken = new File(info.getCacheDir(), photo.getLastPathSegment());
        // Writes a 40 by 30 JPEG as the camera's photo in the cache directory, then returns
        // RESULT_OK with no data.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result must start a crop request whose data is the same content Uri.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Acts as the crop: the photo is copied to the path of the crop's EXTRA_OUTPUT Uri, so
        // that Uri must be a file path for getPath to work. Files.copy fails if the target file
        // already exists.
        Files.copy(taken.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppHost.pump();
        String head = member("1").get("headimgurl").getAsString();
        // The head picture must now be a server /files/ address and no longer the seeded
        // head1.png.
        assertTrue(head, head.startsWith(host.server.baseUrl() + "/files/") && !head.endsWith("head1.png"));
    }

    /**
     * The job row opens ModifyPersonalInfoActivity. An empty value is refused with a toast; a
     * filled one is saved to job_business and finishes the editor.
     */
    @Test
    public void theMemberEditsWhatHeDoesFromPersonalInfo() {
        logInAs("1", "13800000001", "林晓");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        assertTrue(AppHost.texts(info.getWindow().getDecorView()).contains("摄影师"));
        info.findViewById(R.id.linear_sign).performClick();
        Activity edit = AppHost.follow(info);
        assertEquals(ModifyPersonalInfoActivity.class, edit.getClass());
        // The content is cleared to an empty string, so tv_finish must refuse it.
        type(edit, R.id.et_content, "");
        edit.findViewById(R.id.tv_finish).performClick();
        // The refusal toast is read right after the click, without a pump.
        assertEquals("输入信息不能为空", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_content, "城市摄影");
        edit.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        assertEquals("城市摄影", member("1").get("job_business").getAsString());
        assertTrue(edit.isFinishing());
    }

    /**
     * An introduction whose last element is an img must open in the editor with the paragraph text
     * and no literal "</p>" left over.
     */
    @Test
    public void anIntroductionEndingWithAPictureOpensInItsEditorWithoutAStrayTag() {
        logInAs("1", "13800000001", "林晓");
        // The img src uses the server's base url, so the picture points at the test server.
        member("1").addProperty("introduce", "<p>记录城市的光影</p><img src=\"" + host.server.baseUrl() + "/files/head1.png\" />");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_detail_sign).performClick();
        Activity editor = AppHost.follow(info);
        List<String> shown = AppHost.texts(editor.findViewById(R.id.et_new_content));
        assertTrue(shown.toString(), shown.contains("记录城市的光影"));
        // A leftover closing tag would show up in the editor as its own text.
        assertFalse(shown.toString(), shown.contains("</p>"));
    }

    /**
     * A real tap on the gender value, after it is scrolled into view, must start
     * ModifyGenderActivity.
     */
    @Test
    public void aFingerOnAPersonalInfoRowOpensItsEditor() {
        logInAs("1", "13800000001", "林晓");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        TextView gender = info.findViewById(R.id.tv_gender); // the row's value, 男
        // requestRectangleOnScreen with the view's own bounds asks its parents to scroll it into
        // view, so the tap lands on it.
        gender.requestRectangleOnScreen(new android.graphics.Rect(0, 0, gender.getWidth(), gender.getHeight()), true);
        AppHost.pump();
        AppHost.tap(info, gender);
        AppHost.pump();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull("a tap on 性别", next);
        assertEquals(ModifyGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Positions in the gender list are stored as server codes: position 2 saves sex "0" and
     * position 1 saves "2". The member starts with the R.string.nan value.
     */
    @Test
    public void theGenderChosenInPersonalInfoIsStoredAsTheServersCode() {
        logInAs("1", "13800000001", "林晓");
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        assertEquals(info.getString(R.string.nan), ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
        info.findViewById(R.id.linear_gender).performClick();
        Activity gender = AppHost.follow(info);
        assertEquals(ModifyGenderActivity.class, gender.getClass());
        ListView choices = gender.findViewById(R.id.recycle_gender);
        // performItemClick takes the row view, its position and its id; position 2 and id 2 pick
        // the third row.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        AppHost.pump();
        // The server row's sex must be "0" after the pick at position 2.
        assertEquals("0", member("1").get("sex").getAsString());
        assertTrue(gender.isFinishing());
        // The second pick is made on the same screen, which is already finishing; position 1 must
        // then store "2".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        AppHost.pump();
        assertEquals("2", member("1").get("sex").getAsString());
    }

    /**
     * Logging out from personal info must clear USER_ID, turn the me tab back to "请登录", finish
     * both screens and start a new main screen.
     */
    @Test
    public void loggingOutClearsTheMemberAndReturnsToTheMainScreen() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(main.findViewById(R.id.fl_main)).contains("林晓"));
        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        // The logout is clicked on personal info while the earlier main screen is still alive, so
        // that screen's me tab must change too.
        info.findViewById(R.id.tv_logout).performClick();
        AppHost.pump();
        assertEquals("", SPUtils.getPrefString(info, "USER_ID", ""));
        List<String> shown = AppHost.texts(main.findViewById(R.id.fl_main));
        // The tab must show the login prompt and must no longer show the member's name.
        assertTrue(shown.toString(), shown.contains("请登录") && !shown.contains("林晓"));
        assertTrue(main.isFinishing());
        assertTrue(info.isFinishing());
        // The started intent comes from personal info and must name NewMainActivity.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fills a labelled row: id names the row, and the text goes to that row's inner
     * et_right_content field.
     */
    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id).findViewById(R.id.et_right_content)).setText(text);
    }

    /**
     * Member 2 goes from the certification entry through the type chooser and the type details to
     * the apply form. A submit without the agreement ticked is refused; with it ticked, one row is
     * stored; a second submit is refused and stores nothing.
     */
    @Test
    public void aMemberChoosesACertificationTypeAndSubmitsIt() {
        logInAs("2", "13800000002", "周航");
        Activity entry = AppHost.launch(AuthenticateAccountActivity.class, new Intent());
        Activity choose = AppHost.follow(entry);
        assertEquals(SafChooseAuthTypeActivity.class, choose.getClass());
        RecyclerView types = choose.findViewById(R.id.recycler_auth_type);
        // Two certification types are offered; the second, at adapter position 1, must be the one
        // titled "企业认证".
        assertEquals(2, types.getAdapter().getItemCount());
        types.getChildAt(1).findViewById(R.id.img_type).performClick();
        Activity details = AppHost.follow(choose);
        assertEquals(SafAuthTypeDetailsActivity.class, details.getClass());
        assertEquals("企业认证", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        details.findViewById(R.id.btn_to_auth).performClick();
        Activity apply = AppHost.follow(details);
        assertEquals(SafApplycshAddActivity.class, apply.getClass());

        fill(apply, R.id.bd_qiye_name, "晓光影像");
        fill(apply, R.id.bd_qiye_address, "滨江路 8 号");
        fill(apply, R.id.bd_person_name, "周航");
        fill(apply, R.id.bd_person_phone, "13800000002");
        apply.findViewById(R.id.btn_submit).performClick();
        AppHost.pump();
        // Without the agreement ticked, the toast asks for it and "csh_applies" stays empty.
        assertEquals("请勾选平台协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.table("csh_applies").size());

        ((CheckBox) apply.findViewById(R.id.auth_protocol)).setChecked(true);
        apply.findViewById(R.id.btn_submit).performClick();
        AppHost.pump();
        // One row in "csh_applies", with Member_ID "2", int_type "2" and the typed company name.
        assertEquals(1, host.server.table("csh_applies").size());
        JsonObject sent = host.server.table("csh_applies").get(0).getAsJsonObject();
        assertEquals("2", sent.get("Member_ID").getAsString());
        assertEquals("2", sent.get("int_type").getAsString());
        assertEquals("晓光影像", sent.get("CompanyName").getAsString());

        // The same screen with the same data: the repeat submit must leave the row count at 1.
        apply.findViewById(R.id.btn_submit).performClick();
        AppHost.pump();
        assertEquals("您已经提交过了，不能多次提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.table("csh_applies").size());
    }

    /**
     * Pay is tapped on the payment popup before the pay methods have loaded. That tap must create
     * no payment, and the methods must still show afterwards.
     */
    @Test
    public void payTappedBeforeThePayMethodsArriveStartsNoPaymentAndTheMethodsThenShow() {
        logInAs("2", "13800000002", "周航");
        // as PersonalInfoActivity starts it for a member whose certification waits for its fee
        Activity details = AppHost.launch(SafAuthTypeDetailsActivity.class, new Intent().putExtra("title_name", "企业认证")
                .putExtra("name", "企业认证费").putExtra("account", "1").putExtra("functionAll_ID", "2"));
        ((CheckBox) details.findViewById(R.id.auth_protocol)).setChecked(true);
        // The first tap, with the agreement ticked, opens a dialog that asks for a phone number.
        details.findViewById(R.id.btn_to_auth).performClick();
        ((TextView) AppHost.latestDialog().findViewById(R.id.tv_telNum)).setText("13800000001");
        AppHost.latestDialog().findViewById(R.id.dialog_sure).performClick();
        // Confirming the dialog starts a search screen for a result, which is answered at once
        // with RESULT_OK and an empty intent.
        Intent search = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(search, Activity.RESULT_OK, new Intent());
        // The second tap opens the payment popup, and its btn_to_pay is pressed straight away.
        details.findViewById(R.id.btn_to_auth).performClick();
        View payment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        payment.findViewById(R.id.btn_to_pay).performClick();
        AppHost.pump();
        // After the pump two pay methods are listed, and "payments" is still empty.
        assertEquals(2, ((RecyclerView) payment.findViewById(R.id.recycler_pay_type)).getAdapter().getItemCount());
        assertEquals(0, host.server.table("payments").size());
    }

    /** Picks a picture for the image view through its chooser's album item, as ChoosePicPresenterImpl offers it. */
    private static void pickPicture(Activity screen, int image) throws Exception {
        // The chooser opens as a popup window, and its album item is found by its label.
        screen.findViewById(image).performClick();
        AppHost.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A three-byte file with a .png name is written and deleted when the JVM exits; its path
        // is returned as the album's only selection under SELECT_RESULT.
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // receiveResult matches the album request by its intent, and the pump that follows lets
        // the screen handle the pick.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImageSelectorUtils.SELECT_RESULT, new ArrayList<>(List.of(picture.getPath()))));
        AppHost.pump();
    }

    /** Fills the agent qualification form with an id card and its three pictures, agrees and submits it. */
    private static void submitAgentForm(Activity form) throws Exception {
        // Fills the id card and picks all three person pictures in order before the agreement is
        // ticked and the form is submitted.
        fill(form, R.id.bd_id_card, "330100199001011234");
        for (int picture : new int[]{R.id.img_person_0, R.id.img_person_1, R.id.img_person_2}) {
            pickPicture(form, picture);
        }
        ((CheckBox) form.findViewById(R.id.auth_protocol)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.pump();
    }

    /**
     * The agent qualification form shows its title and the agent fee service, stores what was
     * submitted, and shows it again when reopened with no extras. The name typed earlier must also
     * be shown again by SafWriteAuthInfoActivity.
     */
    @Test
    public void anAgentQualificationOffersItsServiceAndShowsWhatWasSubmittedWhenReopened() throws Exception {
        logInAs("2", "13800000002", "周航");
        // as SafWriteAuthInfoActivity hands on the name typed there
        Activity form = AppHost.launch(PinPaiDaiLiZiGeActivity.class, new Intent().putExtra("nickName", "航海文创").putExtra("authId", "2"));
        String title = ((TextView) form.findViewById(R.id.tv_title)).getText().toString();
        // A title holding "null" would mean a missing value was joined into it.
        assertFalse(title, title.contains("null"));
        assertTrue(AppHost.texts(form.findViewById(R.id.recycler_service)).contains("代理号年费"));
        submitAgentForm(form);
        assertEquals("认证资料已提交", ShadowToast.getTextOfLatestToast());

        // Launched with an empty intent, so the id card and the picture tag can only come from
        // what was stored.
        Activity again = AppHost.launch(PinPaiDaiLiZiGeActivity.class, new Intent());
        assertEquals("330100199001011234", ((TextView) again.findViewById(R.id.bd_id_card)
                .findViewById(R.id.et_right_content)).getText().toString());
        // The third picture's tag must be the same on both screens.
        assertEquals(form.findViewById(R.id.img_person_2).getTag(), again.findViewById(R.id.img_person_2).getTag());
        Activity named = AppHost.launch(SafWriteAuthInfoActivity.class, new Intent().putExtra("int_type", "2").putExtra("authid", "2"));
        assertEquals("航海文创", ((TextView) named.findViewById(R.id.et_name)).getText().toString());
    }

    /**
     * Two value-added services, ids 32 and 33, are added; ticking both must send PayMiniIDArr as
     * "32,33,".
     */
    @Test
    public void anAgentQualificationSendsEachValueAddedServiceTicked() throws Exception {
        logInAs("2", "13800000002", "周航");
        JsonObject services = host.server.table("extend_info").get(0).getAsJsonObject();
        for (String id : new String[]{"32", "33"}) {
            // Each service is added unticked (ischeck 0), with Amount "1" and int_type 1.
            services.getAsJsonArray("AgentServices").add(JsonParser.parseString("{\"FunctionAll_ID\": \"" + id
                    + "\", \"Class_Name\": \"推广位" + id + "\", \"Amount\": \"1\", \"ischeck\": 0, \"int_type\": 1}"));
        }
        Activity form = AppHost.launch(PinPaiDaiLiZiGeActivity.class, new Intent().putExtra("nickName", "航海文创").putExtra("authId", "2"));
        RecyclerView extras = form.findViewById(R.id.recycler_zeng_zhi);
        // Clicks the checkbox in each of the first two rows, with one pump after each click.
        for (int i = 0; i < 2; i++) {
            extras.getChildAt(i).findViewById(R.id.cbx).performClick();
            AppHost.pump();
        }
        submitAgentForm(form);
        JsonObject sent = host.server.table("auths").get(host.server.table("auths").size() - 1).getAsJsonObject();
        // Each ticked id is followed by a comma, so ticking 32 and then 33 gives "32,33,".
        assertEquals("32,33,", sent.get("PayMiniIDArr").getAsString());
    }

    /**
     * A rejected certification of type 2 with nothing stored shows the reject remark. Its form
     * must open with the member's name and the type's fee, and a submit must then go on to
     * PinPaiDaiLiZiGeActivity.
     */
    @Test
    public void aRejectedCertificationReopensItsFormWithTheMembersNameAndTheTypesFee() {
        logInAs("2", "13800000002", "周航");
        // an administrator turned down a certification of type 2 that left nothing stored
        JsonObject me = member("2");
        me.addProperty("int_auth_status", 3);
        me.addProperty("int_type_news", 2);
        me.addProperty("authID", "2");
        me.addProperty("authRejectRemark", "资料不全");
        // as an article's certification prompt opens it for a member whose state is not 0
        Activity result = AppHost.launch(AccountAuthenticationResultActivity.class, new Intent());
        // The result screen shows the reject remark after the "驳回原因:" label.
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("驳回原因:资料不全"));
        result.findViewById(R.id.rl_remark_info).performClick();
        // The remark row reaches the form through one screen in between, so follow is called
        // twice: first for the screen the result started, then for the screen that one started.
        Activity form = AppHost.follow(AppHost.follow(result));
        assertEquals(SafWriteAuthInfoActivity.class, form.getClass());
        // The fee row must read "¥ 1.0".
        assertTrue(AppHost.texts(form.findViewById(R.id.bd_auth_fee)).contains("¥ 1.0"));
        assertEquals("周航", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        // the member's head is on record: submitting goes on to the type's qualification
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(PinPaiDaiLiZiGeActivity.class, AppHost.follow(form).getClass());
    }

    /**
     * An enterprise certification is posted straight to the server and then turned down. It must
     * reopen EnterpriseCertificationActivity showing the posted nickname, the real name and a
     * category label.
     */
    @Test
    public void aRejectedEnterpriseCertificationShowsWhatWasSubmitted() throws Exception {
        logInAs("2", "13800000002", "周航");
        // what EnterpriseCertificationActivity.toSubmit posts (its pictures go through an sdcard that the host
        // finds in /proc/mounts, which this machine lacks)
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("OP", "Authentication_v2").add("Member_ID", "2")
                .add("authid", "2").add("int_type_new", "1").add("CompanyName", "晓光影像工作室").add("job_business", "商业摄影")
                .add("nickName", "晓光影像").add("Card_ID", "330100199001011234").add("Card_SN", "91330100MA00000000")
                .add("channel_one", "2").add("channel_two", "").add("realName", "周航").add("CertifiedImage", "").build();
        // The POST runs synchronously with OkHttp; close releases the response, whose body is not
        // read.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(host.server.baseUrl() + "/ajax/MemberHandle.ashx").post(form).build()).execute().close();

        // an administrator turns it down
        member("2").addProperty("int_auth_status", 3);
        // With int_type_news 1 the remark row leads straight to the enterprise form. In the type 2
        // test above, the form is two screens away.
        member("2").addProperty("int_type_news", 1);
        Activity result = AppHost.launch(AccountAuthenticationResultActivity.class, new Intent());
        result.findViewById(R.id.rl_remark_info).performClick();
        Activity again = AppHost.follow(result);
        assertEquals(EnterpriseCertificationActivity.class, again.getClass());
        // et_name_qiyename shows the posted nickName, not CompanyName.
        assertEquals("晓光影像", ((TextView) again.findViewById(R.id.et_name_qiyename)).getText().toString());
        assertEquals("周航", ((TextView) again.findViewById(R.id.et_renzhengfarenname)).getText().toString());
        assertEquals("科技", ((TextView) again.findViewById(R.id.tv_fl)).getText().toString());
    }

    /**
     * After an album pick of a licence picture that cannot be saved on this host, the latest
     * dialog must not be left showing.
     */
    @Test
    public void aLicencePictureThatCannotBeSavedLeavesNoLoadingDialog() throws Exception {
        logInAs("2", "13800000002", "周航");
        // an enterprise certification on record, without pictures, that an administrator turned down
        okhttp3.FormBody sent = new okhttp3.FormBody.Builder().add("OP", "Authentication_v2").add("Member_ID", "2")
                .add("authid", "2").add("job_business", "商业摄影").add("CertifiedImage", "").build();
        // Posts a minimal certification with only job_business and an empty CertifiedImage.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(host.server.baseUrl() + "/ajax/MemberHandle.ashx").post(sent).build()).execute().close();
        member("2").addProperty("int_auth_status", 3);
        member("2").addProperty("int_type_news", 1);
        Activity result = AppHost.launch(AccountAuthenticationResultActivity.class, new Intent());
        result.findViewById(R.id.rl_remark_info).performClick();
        Activity form = AppHost.follow(result);
        // iv_yingyezhizhao opens the picture chooser popup, and its album item is clicked.
        form.findViewById(R.id.iv_yingyezhizhao).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_album).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("licence", ".png");
        picture.deleteOnExit();
        // A real 40 by 30 PNG is written, so the picked file decodes as an image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImageSelectorUtils.SELECT_RESULT, new ArrayList<>(List.of(picture.getPath()))));
        // The check below reads only the latest dialog, after the pick has been handled.
        AppHost.pump();
        // this host has no /mnt/sdcard to save the picture in before its upload
        assertFalse(AppHost.latestDialog().isShowing());
    }

    /**
     * A rejected certification with its pictures on record is sent again from AuthInfoActivity's
     * review row through CreatorAuthenticationActivity. The sent row must keep the recorded real
     * name and the three picture names, even though et_real_name is given another value.
     */
    @Test
    public void aRejectedCreatorCertificationIsSentAgainWithTheRealNameAndPicturesOnRecord() {
        logInAs("2", "13800000002", "周航");
        // a certification of type 2 that an administrator turned down, its pictures on record
        host.server.table("auths").add(JsonParser.parseString("{\"Member_ID\": \"2\", \"authID\": \"2\", "
                + "\"int_auth_status\": \"3\", \"Amount_Paid\": \"1\", \"RealName\": \"周航\", \"NickName\": \"航海\", "
                + "\"Card_ID\": \"330100199001011234\", \"CertifiedImage\": \"f.png|b.png|h.png\"}"));
        // AuthInfoActivity is launched after the row is added, so it reads that row.
        Activity info = AppHost.launch(AuthInfoActivity.class, new Intent());
        info.findViewById(R.id.rl_shenhe).performClick();
        Activity form = AppHost.follow(info);
        assertEquals(CreatorAuthenticationActivity.class, form.getClass());
        assertEquals("周航", ((TextView) form.findViewById(R.id.tv_authenticate_entity)).getText().toString());
        // The channel popup takes two labels, tapped one after the other.
        form.findViewById(R.id.rl_channel).performClick();
        View channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tapText(channels, "本地");
        AppHost.tapText(channels, "民生");
        type(form, R.id.et_real_name, "航海");
        ((CheckBox) form.findViewById(R.id.cb_create_auth)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        // The seeded row plus one new row from the second submission.
        assertEquals(2, host.server.table("auths").size());
        JsonObject sent = host.server.table("auths").get(1).getAsJsonObject();
        assertEquals("周航", sent.get("RealName").getAsString());
        // CertifiedImage must be sent as the stored "|"-joined list, unchanged.
        assertEquals("f.png|b.png|h.png", sent.get("CertifiedImage").getAsString());
    }

    /**
     * A camera photo for the front id picture must appear on the form as a bitmap 40 pixels wide,
     * the width of the image the test wrote.
     */
    @Test
    public void anIdPictureTakenWithTheCameraShowsOnTheCreatorCertification() throws Exception {
        logInAs("2", "13800000002", "周航");
        // The rejected row has an empty CertifiedImage, so no picture is on record.
        host.server.table("auths").add(JsonParser.parseString("{\"Member_ID\": \"2\", \"authID\": \"2\", "
                + "\"int_auth_status\": \"3\", \"Amount_Paid\": \"1\", \"RealName\": \"周航\", \"CertifiedImage\": \"\"}"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity info = AppHost.launch(AuthInfoActivity.class, new Intent());
        info.findViewById(R.id.rl_shenhe).performClick();
        Activity form = AppHost.follow(info);
        form.findViewById(R.id.img_add_front_id).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Android 7 and later refuse to hand another app a file:// address
        assertEquals("content", photo.getScheme());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(form.getCacheDir(), photo.getLastPathSegment()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) form.findViewById(R.id.img_add_front_id)).getDrawable();
        // The cast to BitmapDrawable fails the test if the view holds any other kind of drawable.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());
    }

    /**
     * Member 1's shop qualification form must show a title without "null" and list the "小程序套餐"
     * service.
     */
    @Test
    public void theShopQualificationFormShowsTheShopAndOffersItsPackage() {
        logInAs("1", "13800000001", "林晓");
        Activity form = AppHost.launch(KaiDianZiGeShenQingActivity.class, new Intent());
        String title = ((TextView) form.findViewById(R.id.tv_title)).getText().toString();
        // A title holding "null" would mean a missing shop value was joined into it.
        assertFalse(title, title.contains("null"));
        assertTrue(AppHost.texts(form.findViewById(R.id.recycler_service)).contains("小程序套餐"));
    }

    /**
     * Follows the me tab's balance to the wallet, a kind's details, the monthly bill and one bill
     * entry, checking the shown amounts at each step.
     */
    @Test
    public void theWalletShowsTheBalanceAndItsDetails() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        main.findViewById(R.id.tv_yue_num).performClick();
        Activity wallet = AppHost.follow(main);
        assertEquals(SafBalanceActivity.class, wallet.getClass());
        // The wallet must show the balance the me tab showed, as "￥88.5".
        assertEquals("￥88.5", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView kinds = wallet.findViewById(R.id.rv_banlance_type);
        assertEquals(1, kinds.getAdapter().getItemCount());
        // One balance kind, which must show +25.00.
        assertTrue(AppHost.texts(kinds).contains("+25.00"));

        // The kind's row opens SafBanlanceDetailActivity, which must show the income line and the
        // entry's time.
        kinds.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        Activity details = AppHost.follow(wallet);
        assertEquals(SafBanlanceDetailActivity.class, details.getClass());
        List<String> shown = AppHost.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("收入￥25.00"));
        assertTrue(shown.toString(), shown.contains("2026-12-05 10:00"));

        // tv_bill opens SafBanlanceTypeActivity, whose tv_detail header must read the month's
        // income.
        wallet.findViewById(R.id.tv_bill).performClick();
        Activity bill = AppHost.follow(wallet);
        assertEquals(SafBanlanceTypeActivity.class, bill.getClass());
        assertEquals("202612", ((TextView) bill.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("收入￥25.00", ((TextView) bill.findViewById(R.id.tv_detail)).getText().toString());
        RecyclerView entries = bill.findViewById(R.id.rv_banlance_type);
        entries.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        Activity entry = AppHost.follow(bill);
        assertEquals(SafBillDetailActivity.class, entry.getClass());
        assertTrue(AppHost.texts(entry.getWindow().getDecorView()).contains("商品收入"));
    }

    /**
     * Two list screens for member 2, who has no entries: a scroll on each list must show the
     * no-more-data toast.
     */
    @Test
    public void billsWithNoEntriesScrollToTheirEnd() {
        logInAs("2", "13800000002", "周航");
        // as the wallet and the me tab open them, for a member with no entries yet
        Activity bill = AppHost.launch(SafBanlanceTypeActivity.class, new Intent().putExtra("int_style", "0"));
        Activity invites = AppHost.launch(SafBanlanceDetailActivity.class,
                new Intent().putExtra("int_style", "24").putExtra("titleName", "品牌邀约"));
        for (Activity screen : List.of(bill, invites)) {
            // Resetting before each screen means the assertion sees only the toast from that
            // screen's scroll.
            ShadowToast.reset();
            ((RecyclerView) screen.findViewById(R.id.rv_banlance_type)).smoothScrollBy(0, 100);
            assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Member 1 opens the withdrawal from the me tab's balance and the wallet's 提现 button. */
    private Activity withdrawalOfMemberOne() {
        // Logs in as member 1, whose BIT_AUTH is "1", opens the wallet from the me tab's balance,
        // and returns the screen that the wallet's withdraw button starts.
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        main.findViewById(R.id.tv_yue_num).performClick();
        Activity wallet = AppHost.follow(main);
        wallet.findViewById(R.id.tv_tixian).performClick();
        return AppHost.follow(wallet);
    }

    /**
     * An amount not above 1 and a missing code are both refused before anything is stored. Then 20
     * with a code stores one withdrawal, opens its detail and lowers the balance from 88.5 to
     * 68.5.
     */
    @Test
    public void aCertifiedMemberWithdrawsFromTheWallet() {
        Activity withdraw = withdrawalOfMemberOne();
        assertEquals(BalanceWithdrawActivity.class, withdraw.getClass());
        assertEquals("6225880000000001(林晓)", ((TextView) withdraw.findViewById(R.id.tv_account_name)).getText().toString());

        type(withdraw, R.id.et_input_withdraw, "0.5");
        type(withdraw, R.id.et_input_message_code, "1234");
        withdraw.findViewById(R.id.tv_sure_withdraw).performClick();
        // 0.5 is refused with the minimum-amount toast; no pump follows.
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_input_withdraw, "20");
        type(withdraw, R.id.et_input_message_code, "");
        withdraw.findViewById(R.id.tv_sure_withdraw).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored a row.
        assertEquals(0, host.server.table("withdrawals").size());

        type(withdraw, R.id.et_input_message_code, "1234");
        withdraw.findViewById(R.id.tv_sure_withdraw).performClick();
        AppHost.pump();
        // After the valid tap and a pump there must be exactly one withdrawal row, with JinE "20".
        assertEquals(1, host.server.table("withdrawals").size());
        JsonObject asked = host.server.table("withdrawals").get(0).getAsJsonObject();
        assertEquals("20", asked.get("JinE").getAsString());
        assertEquals("2601", asked.get("BankAccount_ID").getAsString());
        Activity detail = AppHost.follow(withdraw);
        assertEquals(TiXianDetailActivity.class, detail.getClass());
        // The detail screen gets the withdrawal's server ID as its "id" extra.
        assertEquals(asked.get("ID").getAsString(), detail.getIntent().getStringExtra("id"));
        assertEquals("- 20 元", ((TextView) detail.findViewById(R.id.tv_tixian_price)).getText().toString());
        assertEquals("招商银行(6225880000000001)", ((TextView) detail.findViewById(R.id.tv_unm)).getText().toString());

        // A new wallet with Bit_auth "1" must read the new balance, 88.5 − 20 = 68.5, and list a
        // 提现 kind showing -20.
        SafBalanceActivity after = AppHost.launch(SafBalanceActivity.class, new Intent().putExtra("Bit_auth", "1"));
        assertEquals("￥68.5", ((TextView) after.findViewById(R.id.tv_money)).getText().toString());
        List<String> kinds = AppHost.texts(after.findViewById(R.id.rv_banlance_type));
        assertTrue(kinds.toString(), kinds.contains("提现") && kinds.contains("-20"));
    }

    /**
     * The withdraw button must have no click listener while the amount is only "." or has been
     * cleared after 20 was typed.
     */
    @Test
    public void aLoneDotOrAClearedAmountCannotBeWithdrawn() {
        Activity withdraw = withdrawalOfMemberOne();
        type(withdraw, R.id.et_input_message_code, "1234");
        type(withdraw, R.id.et_input_withdraw, ".");
        // View.performClick returns false only when no OnClickListener is set, so this checks that
        // the button has none while the amount is ".".
        assertFalse(withdraw.findViewById(R.id.tv_sure_withdraw).performClick());
        type(withdraw, R.id.et_input_withdraw, "20");
        type(withdraw, R.id.et_input_withdraw, "");
        // Typing 20 and then clearing it checks that the listener is taken away again, not just
        // missing at the start.
        assertFalse(withdraw.findViewById(R.id.tv_sure_withdraw).performClick());
    }

    /**
     * After a full 60 s countdown the code button must read "点击获取验证码" again, and a second request
     * must restart the countdown at 59s rather than carry on from where the first one stopped.
     */
    @Test
    public void aNewCodeWaitsAFullCountdownAgain() {
        logInAs("1", "13800000001", "林晓");
        AddCardActivity add = AppHost.launch(AddCardActivity.class, new Intent());
        TextView code = add.findViewById(R.id.tv_re_message_code);
        code.performClick();
        // 60000 ms is the full 60 s that the countdown runs.
        AppHost.advance(60000);
        assertEquals("点击获取验证码", code.getText().toString());
        code.performClick();
        AppHost.pump();
        // Right after the new request, the label must show the countdown's first second already
        // gone.
        assertEquals("59s后重新获取", code.getText().toString());
    }

    /**
     * The points list opened from the me tab must show each entry's reason and signed points, and
     * a 积分商城 button.
     */
    @Test
    public void theIntegralListShowsWhatEachEntryGave() {
        logInAs("1", "13800000001", "林晓");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        main.findViewById(R.id.tv_integral_num).performClick();
        Activity integrals = AppHost.follow(main);
        List<String> shown = AppHost.texts(integrals.getWindow().getDecorView());
        // Points are shown with one decimal and a "+ " prefix, e.g. 100 as "+ 100.0".
        assertTrue(shown.toString(), shown.containsAll(List.of("注册赠送", "2026-11-01 09:00", "+ 100.0", "发布文章", "+ 20.0")));
        assertEquals("积分商城", ((TextView) integrals.findViewById(R.id.tv_openxcx)).getText().toString());
    }

    /**
     * For member 9, whom the server does not answer for, clicks on the points and balance rows
     * must start nothing, because the member's data never arrived.
     */
    @Test
    public void theBalanceAndPointsRowsWaitForTheMembersData() {
        logInAs("9", "13800000009", "陈默"); // a member the server does not answer for
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        main.findViewById(R.id.tv_integral_num).performClick();
        // The two clicks are one second of clock apart.
        AppHost.advance(1000);
        main.findViewById(R.id.tv_yue_num).performClick();
        // follow must give null, since the main screen started nothing.
        assertEquals(null, AppHost.follow(main));
    }

    /**
     * A wallet opened with Bit_auth "0" must not start the withdrawal when 提现 is tapped, and must
     * show a dialog instead.
     */
    @Test
    public void anUncertifiedMemberIsAskedToCertifyBeforeWithdrawing() {
        logInAs("2", "13800000002", "周航");
        SafBalanceActivity wallet = AppHost.launch(SafBalanceActivity.class,
                new Intent().putExtra("total", "0.0").putExtra("Bit_auth", "0"));
        wallet.findViewById(R.id.tv_tixian).performClick();
        AppHost.pump();
        // No activity was started, and the latest dialog exists and is showing.
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
        assertTrue(AppHost.latestDialog() != null && AppHost.latestDialog().isShowing());
    }

    /**
     * Adds an ordinary invoice. A seven-digit phone is refused before saving; a full phone stores
     * one bill, the reopened list shows it, and tv_bit marks it as the default with bit_默认 "1".
     */
    @Test
    public void aMemberAddsAnInvoiceAndMakesItTheDefault() {
        logInAs("1", "13800000001", "林晓");
        SafBillListActivity list = AppHost.launch(SafBillListActivity.class, new Intent());
        list.findViewById(R.id.rl_add_addaress).performClick();
        Activity add = AppHost.follow(list);
        assertEquals(SafEditOrAddBillActivity.class, add.getClass());
        type(add, R.id.et_takerName, "林晓");
        // The phone typed just above has only seven digits, so the phone check must refuse it.
        type(add, R.id.et_takerPhone, "1380000");
        type(add, R.id.et_mapAddress, "滨江路 8 号");
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写正确的收票人电话号码", ShadowToast.getTextOfLatestToast());
        // The refusal sends nothing, so "bills" stays empty.
        assertEquals(0, host.server.table("bills").size());

        type(add, R.id.et_takerPhone, "13800000001");
        add.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        assertTrue(add.isFinishing());
        assertEquals(1, host.server.table("bills").size());

        SafBillListActivity back = AppHost.launch(SafBillListActivity.class, new Intent());
        List<String> shown = AppHost.texts(back.findViewById(R.id.rv_address));
        assertTrue(shown.toString(), shown.contains("收票人姓名: 林晓"));
        assertTrue(shown.toString(), shown.contains("普通发票:个人"));
        // Clicking tv_bit on the reopened list sets the default, after which its label must read
        // "默认发票类型".
        back.findViewById(R.id.tv_bit).performClick();
        AppHost.pump();
        assertEquals("1", host.server.table("bills").get(0).getAsJsonObject().get("bit_默认").getAsString());
        assertEquals("默认发票类型", ((TextView) back.findViewById(R.id.tv_bit)).getText().toString());
    }

    /**
     * Editing a seeded VAT invoice (int_type "2") must change the receiver's name in the same row,
     * while the company name and the type stay as they were.
     */
    @Test
    public void editingAnInvoiceChangesItInPlace() {
        logInAs("1", "13800000001", "林晓");
        // The row is added before the list is launched, so the list loads it as member 1's only
        // bill.
        host.server.table("bills").add(JsonParser.parseString("{\"ID\": \"3001\", \"Member_ID\": \"1\", "
                + "\"int_type\": \"2\", \"公司名称\": \"晓光影像\", \"纳税人识别码\": \"91330100\", \"收票人姓名\": \"林晓\", "
                + "\"收票人手机\": \"13800000001\", \"详细地址\": \"滨江路 8 号\", \"bit_默认\": \"1\"}"));
        SafBillListActivity list = AppHost.launch(SafBillListActivity.class, new Intent());
        assertTrue(AppHost.texts(list.findViewById(R.id.rv_address)).contains("发票类型:增值发票"));
        list.findViewById(R.id.tv_remark).performClick();
        Activity edit = AppHost.follow(list);
        assertEquals("晓光影像", ((TextView) edit.findViewById(R.id.et_VAT_compName)).getText().toString());
        type(edit, R.id.et_takerName, "周航");
        edit.findViewById(R.id.tv_save).performClick();
        AppHost.pump();
        // Still one row, so the save updated the bill rather than adding a new one.
        assertEquals(1, host.server.table("bills").size());
        JsonObject bill = host.server.table("bills").get(0).getAsJsonObject();
        assertEquals("周航", bill.get("收票人姓名").getAsString());
        assertEquals("晓光影像", bill.get("公司名称").getAsString());
        assertEquals("2", bill.get("int_type").getAsString());
    }

    /**
     * A company's ordinary invoice (int_type "1") saved without changes must keep its 纳税人识别码.
     */
    @Test
    public void editingACompanysOrdinaryInvoiceKeepsItsTaxpayerNumber() {
        logInAs("1", "13800000001", "林晓");
        host.server.table("bills").add(JsonParser.parseString("{\"ID\": \"3002\", \"Member_ID\": \"1\", "
                + "\"int_type\": \"1\", \"公司名称\": \"公司\", \"纳税人识别码\": \"91330100\", \"收票人姓名\": \"林晓\", "
                + "\"收票人手机\": \"13800000001\", \"详细地址\": \"滨江路 8 号\", \"bit_默认\": \"1\"}"));
        SafBillListActivity list = AppHost.launch(SafBillListActivity.class, new Intent());
        assertTrue(AppHost.texts(list.findViewById(R.id.rv_address)).contains("普通发票:公司"));
        list.findViewById(R.id.tv_remark).performClick();
        // Saves with every field exactly as loaded.
        AppHost.follow(list).findViewById(R.id.tv_save).performClick();
        AppHost.pump();
        // The taxpayer number must survive the round trip through the edit screen.
        assertEquals("91330100", host.server.table("bills").get(0).getAsJsonObject().get("纳税人识别码").getAsString());
    }
}
