package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.ForgetPasswordActivity;
import com.lanteria.app.activity.ModifyPasswordActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.ZhangHaoBindActivity;
import com.lanteria.app.activity.loginactivity.BindNewPhoneActivity;
import com.lanteria.app.activity.loginactivity.BindOldPhoneActivity;
import com.lanteria.app.activity.loginactivity.ConfigPhoneActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.Code;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The account's other jobs: forgot and change the password, bind the phone, switch city, messages, invitations, favourites. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        // ClickUtils keeps its last click across tests while the clock starts anew
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a member that logged in. */
    private static void logInAs(String memberId, String phone, String name) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(context, "USER_ID", memberId);
        SPUtils.setPrefString(context, "PARENT_ID", "0");
        SPUtils.setPrefString(context, "phonevalue", phone);
        SPUtils.setPrefString(context, "username", name);
        SPUtils.setPrefString(context, "BIT_AUTH", "1".equals(memberId) ? "1" : "0");
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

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
        NewLoginActivity login = AppHost.launch(NewLoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13800000001");
        login.findViewById(R.id.tv_login_forget).performClick();
        Activity forget = AppHost.follow(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        assertEquals("13800000001", ((TextView) forget.findViewById(R.id.et_username)).getText().toString());
        type(forget, R.id.et_yzm, Code.getInstance().getCode());
        forget.findViewById(R.id.tv_find_pass).performClick();
        AppHost.pump();
        assertEquals("新密码已发送到该手机", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesAWrongPictureCodeAShortPhoneOrAnUnknownOne() {
        ForgetPasswordActivity forget = AppHost.launch(ForgetPasswordActivity.class, new Intent());
        String shown = Code.getInstance().getCode();
        assertEquals(4, shown.length());
        type(forget, R.id.et_username, "1380000");
        type(forget, R.id.et_yzm, shown);
        forget.findViewById(R.id.tv_find_pass).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_username, "13800000001");
        forget.findViewById(R.id.img_yzm).performClick();
        type(forget, R.id.et_yzm, shown.equals(Code.getInstance().getCode()) ? "0000" : shown);
        forget.findViewById(R.id.tv_find_pass).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_username, "13900000000");
        type(forget, R.id.et_yzm, Code.getInstance().getCode());
        forget.findViewById(R.id.tv_find_pass).performClick();
        AppHost.pump();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aMemberChangesThePasswordFromPersonalInfo() {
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
        assertEquals("abcd12", member("1").get("password").getAsString());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void changingThePasswordIsRefusedForAShortOrUnlikeNewOneOrAWrongOldOne() {
        logInAs("1", "13800000001", "林晓");
        ModifyPasswordActivity modify = AppHost.launch(ModifyPasswordActivity.class, new Intent());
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
        return new Intent().putExtra("id", "wx-1").putExtra("int_type", "2").putExtra("Login_ID", "openid-1")
                .putExtra("NickName", "微信用户").putExtra("headimgurl", "");
    }

    @Test
    public void aWeChatSignInBindsANewPhoneAndTheBindingCanBeUndone() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        type(config, R.id.et_username, "13800000007");
        config.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        AppHost.latestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pump();
        Activity bind = AppHost.follow(config);
        assertEquals(BindNewPhoneActivity.class, bind.getClass());
        assertEquals("13800000007", host.server.table("codes").get(0).getAsJsonObject().get("Mobile").getAsString());
        type(bind, R.id.et_yzm, "1234");
        type(bind, R.id.et_password, "abc123");
        bind.findViewById(R.id.tv_register).performClick();
        AppHost.pump();
        String id = SPUtils.getPrefString(bind, "USER_ID", "");
        assertEquals("13800000007", member(id).get("Mobile").getAsString());
        assertEquals(NewMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        PersonalInfoActivity info = AppHost.launch(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_numberbind).performClick();
        Activity bound = AppHost.follow(info);
        assertEquals(ZhangHaoBindActivity.class, bound.getClass());
        RecyclerView accounts = bound.findViewById(R.id.rv_shejiaozhanghao);
        assertTrue(host.server.table("three_parts") + " " + AppHost.texts(accounts), AppHost.texts(accounts).contains(bound.getString(R.string.wechat) + "(微信用户)"));
        accounts.getChildAt(0).findViewById(R.id.switch_notification).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertEquals(0, host.server.table("three_parts").size());
        assertEquals(0, accounts.getAdapter().getItemCount());
    }

    @Test
    public void aRegisteredPhoneIsBoundWithItsPasswordAndAWrongOneIsRefused() {
        ConfigPhoneActivity config = AppHost.launch(ConfigPhoneActivity.class, signedInWithWeChat());
        config.findViewById(R.id.tv_next).performClick();
        assertEquals(config.getString(R.string.shoujihaoma), ShadowToast.getTextOfLatestToast());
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
        assertEquals("", SPUtils.getPrefString(old, "USER_ID", ""));

        type(old, R.id.et_password, "654321");
        old.findViewById(R.id.tv_next).performClick();
        AppHost.pump();
        assertEquals("2", SPUtils.getPrefString(old, "USER_ID", ""));
    }
}
