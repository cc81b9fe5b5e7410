package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The news feed: channel tabs, article lists, opening an article, its comments, like, follow and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    @Test
    public void theNewsTabListsTheServersChannelsAndEachChannelsArticles() {
        NewMainActivity main = openNewsTab();
        List<String> tabs = AppHost.texts(main.findViewById(R.id.viewpagertab));
        assertEquals(List.of("关注", "推荐", "最新", "本地", "科技", "视频"), tabs);
        List<String> recommended = AppHost.texts(currentPage(main));
        assertTrue(recommended.toString(), recommended.contains("滨江夜跑道今晚开放") && recommended.contains("本地团队发布开源地图工具"));

        tab(main, "科技").performClick();
        AppHost.pump();
        List<String> tech = AppHost.texts(currentPage(main));
        assertTrue(tech.toString(), tech.contains("本地团队发布开源地图工具"));
        assertFalse(tech.toString(), tech.contains("滨江夜跑道今晚开放"));
    }

    @Test
    public void tappingAnArticleInTheFeedOpensItWithItsComments() {
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), "滨江夜跑道今晚开放");
        Activity article = AppHost.follow(main);
        assertNotNull(article);
        assertEquals(ContentNewActivity.class, article.getClass());
        List<String> shown = AppHost.texts(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("滨江夜跑道今晚开放") && shown.contains("林晓") && shown.contains("周末去试试！"));
    }

    @Test
    public void aVideoArticleOpensInContentActivity() {
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), "运河晨景");
        Activity article = AppHost.follow(main);
        assertNotNull(article);
        assertEquals(ContentActivity.class, article.getClass());
        List<String> shown = AppHost.texts(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("运河晨景") && shown.contains("林晓"));
    }

    private NewMainActivity openNewsTab() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        return main;
    }

    private static View tab(Activity main, String name) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpagertab)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (AppHost.texts(strip.getChildAt(i)).contains(name)) {
                return strip.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The page of the news tab's pager that is in view. */
    private static View currentPage(Activity main) {
        View root = (View) main.findViewById(R.id.viewpagertab).getParent().getParent();
        ViewPager pager = root.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Taps the row of the page's article list that shows the text. */
    private static void tapRow(View page, String text) {
        ListView list = page.findViewById(R.id.pl).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains(text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppHost.pump();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }
}
