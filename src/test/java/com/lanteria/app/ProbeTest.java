package com.lanteria.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanteria.app.activity.saf_auth.PinPaiDaiLiZiGeActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.BiaoDanItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        AppHost host = new AppHost().agreed();
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "2");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "username", "周航");
        Activity a = AppHost.launch(PinPaiDaiLiZiGeActivity.class, new Intent());
        System.out.println("PROBE1 " + AppHost.texts(a.getWindow().getDecorView()));
        ((BiaoDanItemView) a.findViewById(R.id.bd_id_card)).setRightContent("330100199001011234");
        a.findViewById(R.id.img_person_0).setTag("/p0.png");
        a.findViewById(R.id.img_person_1).setTag("/p1.png");
        a.findViewById(R.id.img_person_2).setTag("/p2.png");
        ((CheckBox) a.findViewById(R.id.auth_protocol)).setChecked(true);
        a.findViewById(R.id.btn_submit).setClickable(true);
        a.findViewById(R.id.btn_submit).performClick();
        AppHost.pump();
        System.out.println("PROBE2 " + ShadowToast.getTextOfLatestToast() + " " + host.server.table("auths"));
        Activity b = AppHost.launch(PinPaiDaiLiZiGeActivity.class, new Intent());
        System.out.println("PROBE3 " + AppHost.texts(b.getWindow().getDecorView()));
        host.server.stop();
    }
}
