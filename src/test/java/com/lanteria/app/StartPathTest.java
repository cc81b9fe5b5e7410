package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lanteria.app.activity.GuideActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SplashActivity;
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
}
