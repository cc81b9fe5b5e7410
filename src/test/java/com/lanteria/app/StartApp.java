/*
 * Walks the app's first-run path end to end under Robolectric and prints what each screen shows,
 * asserting only that the path reaches NewMainActivity. An AppHost instance holds the server, and
 * AppHost's static helpers launch activities, return the latest dialog, run pending work (pump),
 * find the screen an activity led to (follow) and collect visible texts. The agreement dialog is
 * accepted, the guide is paged until it finishes, the city screen is entered if it appears, and
 * then each main tab is clicked and its content printed. The server is stopped in finally, so a
 * failed step still stops it.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.GuideActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host as the launcher and a user would, against the stand-in server, and prints
 * what the main screen shows. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Tab buttons clicked in this order on the main screen; each id must be in NewMainActivity's
     * layout, since findViewById's result is clicked without a null check.
     */
    private static final int[] TABS = {R.id.tab_task, R.id.tab_populationmanagement, R.id.tab_vehicleacquisition, R.id.tab_basegroup};

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        try {
            System.out.println("stub server at " + host.server.baseUrl());
            Activity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            // The splash shows its agreement dialog on launch, so its texts can be printed before
            // it is confirmed.
            System.out.println("SplashActivity asks: " + AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()));
            AppHost.latestDialog().findViewById(R.id.dialog_sure).performClick();
            // Pumping after the confirm lets the splash act on it before follow looks for the next
            // screen.
            AppHost.pump();
            Activity next = AppHost.follow(splash);
            if (next instanceof GuideActivity) {
                System.out.println("GuideActivity shows: " + AppHost.texts(next.getWindow().getDecorView()));
                // The guide's next button is tapped until the guide finishes itself, so a guide
                // with any number of pages is walked.
                while (!next.isFinishing()) {
                    next.findViewById(R.id.tv_guide_next).performClick();
                    AppHost.pump();
                }
                next = AppHost.follow(next);
            }
            // With or without the guide, the path must arrive at the main screen here.
            assertEquals(NewMainActivity.class, next.getClass());
            Activity city = AppHost.follow(next);
            // The instanceof check skips this step when the main screen opens nothing, including
            // when follow yields null.
            if (city instanceof CitySwitchSAFActivity) {
                // The first run asks for a city or trade; the user enters the first one offered.
                System.out.println("CitySwitchSAFActivity shows: " + AppHost.texts(city.getWindow().getDecorView()));
                city.findViewById(R.id.tv_enter).performClick();
                AppHost.pump();
                next = AppHost.follow(city);
            }
            // Without the city step, next still holds the main screen checked above.
            assertEquals(NewMainActivity.class, next.getClass());
            for (int tab : TABS) {
                View button = next.findViewById(tab);
                button.performClick();
                // Pumping after each click lets the tab's content load before the texts under
                // fl_main are printed beneath the button's label.
                AppHost.pump();
                System.out.println();
                System.out.println("== NewMainActivity, tab " + AppHost.texts(button) + " ==");
                for (String text : AppHost.texts(next.findViewById(R.id.fl_main))) {
                    System.out.println("  " + text);
                }
            }
        } finally {
            host.server.stop();
        }
    }
}
