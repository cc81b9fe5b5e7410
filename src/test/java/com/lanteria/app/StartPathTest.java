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
import android.net.Uri;

import com.lanteria.app.activity.CitySwitchingActivity;
import com.lanteria.app.activity.GuideActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SplashActivity;
import com.lanteria.app.activity.WebActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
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
        assertTrue(SPUtils.getPrefBoolean(splash, "USER_AGREEMENT", false));

        Activity guide = AppHost.follow(splash);
        assertNotNull("the first run shows the guide", guide);
        assertEquals(GuideActivity.class, guide.getClass());
    }

    @Test
    public void theSplashReportsTheStartWithWhereThePhoneIs() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.latitude", "30.25");
        System.setProperty("amap.longitude", "120.16");
        try {
            AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
        assertEquals(1, host.server.table("starts").size());
        JsonObject start = host.server.table("starts").get(0).getAsJsonObject();
        assertEquals("30.25", start.get("Latitude").getAsString());
        assertEquals("120.16", start.get("Longitude").getAsString());
        assertEquals("a visitor starts as member 0", "0", start.get("Member_ID").getAsString());
    }

    @Test
    public void theMainScreensOptionalUpdateShowsItsDescriptionAndCanBeCancelled() {
        host.agreed();
        host.server.table("versions").get(0).getAsJsonObject().addProperty("type", "0");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the update asks before it downloads", update);
        assertEquals("1.修改bug,优化性能!", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.pump();
        assertFalse(update.isShowing());
        assertFalse("declined, nothing is downloaded", new File(main.getFilesDir(), "Tysf.apk").exists());
    }

    @Test
    public void theMainScreensConfirmedUpdateDownloadsTheServersApk() throws Exception {
        host.agreed();
        host.server.table("versions").get(0).getAsJsonObject().addProperty("type", "0");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File apk = new File(main.getFilesDir(), "Tysf.apk");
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
        AppHost.advance(8000);
        Activity main = AppHost.follow(splash);
        assertNotNull("the splash hands over after its countdown", main);
        assertEquals(NewMainActivity.class, main.getClass());
    }

    @Test
    public void aTapOnTheSplashAdWithAWebAddressOpensThatPage() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        host.server.table("adverts").get(0).getAsJsonObject().addProperty("Url_app", "https://shop.example.com/sale");
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.advance(1000);
        splash.findViewById(R.id.iv_guanggao).performClick();
        Activity page = AppHost.follow(splash);
        assertNotNull("the ad's page opens", page);
        assertEquals(WebActivity.class, page.getClass());
        assertEquals("https://shop.example.com/sale", page.getIntent().getStringExtra("GOODS_SHOP_URL"));
    }

    @Test
    public void aSharedMemberLinkOpensThatMembersPage() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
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
        assertEquals("[宁波, 取消, 切换到宁波, 切换其他城市]", AppHost.texts(prompt.getWindow().getDecorView()).toString());

        prompt.findViewById(R.id.lin_switch_other).performClick();
        assertEquals(CitySwitchingActivity.class, AppHost.follow(main).getClass());
        prompt.findViewById(R.id.tv_switch).performClick();
        AppHost.pump();
        assertEquals("宁波", SPUtils.getPrefString(app, "cityname", ""));
        assertFalse(prompt.isShowing());
    }
}
