package com.lanteria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Runs the app in Robolectric against the stand-in server, as the launcher and a user would. */
public final class AppHost {
    public final StubServer server;

    public AppHost() throws Exception {
        server = StubServer.start();
        // The app's own setting for its server: the "baseurl" preference.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "baseurl", server.baseUrl());
        // The double-tap guard keeps its last tap in a static field, while each test's clock starts anew:
        // start it as a new process would.
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
    }

    /** As on a run after the user agreed: MyApplication.initApp has taken the server's address. */
    public AppHost agreed() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        return this;
    }

    /** Runs the main looper while the server's answers come in, until nothing is left for a while. */
    public static void pump() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets delayed work of the main looper (handlers posted with a delay) run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        pump();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        pump();
        return activity;
    }

    /** Launches the next of the app's activities that the given one started, or null (system screens are passed over). */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the middle of a view, as a finger would on the screen's content (for rows that listen to touches). */
    public static void tap(Activity activity, View view) {
        tap(activity.findViewById(android.R.id.content), view);
    }

    /** Taps the middle of a view, as a finger would on content, the root of its screen or popup. */
    public static void tap(View content, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        content.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags a finger from near the top of a view by dy pixels (down when positive), as a pull on a list does. */
    public static void drag(Activity activity, View view, float dy) {
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        content.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + 10;
        long now = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 240, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        pump();
    }

    /** The screen that the main screen's me tab opens for its row or tile of that name. */
    public static Activity meRow(NewMainActivity main, String name) {
        main.findViewById(R.id.tab_basegroup).performClick();
        pump();
        tapText(main.findViewById(R.id.fl_main), name);
        return follow(main);
    }

    /** The main screen started with 杭州 chosen and a location fix in Ningbo, so that it offers to switch city. */
    public static NewMainActivity mainWithFixInNingbo() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "isshowcityswitch", "1");
        SPUtils.setPrefString(app, "isshowcityswitchcity", "1");
        SPUtils.setPrefString(app, "cityname", "杭州");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.latitude", "29.88");
        System.setProperty("amap.longitude", "121.54");
        System.setProperty("amap.city", "宁波市");
        try {
            return launch(NewMainActivity.class, new Intent());
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
            System.clearProperty("amap.city");
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Calls the page's script bridge as the WebView engine does, on a thread of its own, and lets the main looper run. */
    public static void callFromPage(android.webkit.WebView web, String bridge, String method, String... args) throws Exception {
        Object target = shadowOf(web).getJavascriptInterface(bridge);
        java.lang.reflect.Method call = target.getClass().getMethod(method, java.util.Collections.nCopies(args.length, String.class).toArray(new Class<?>[0]));
        call.setAccessible(true);
        Thread engine = new Thread(() -> {
            try {
                call.invoke(target, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        engine.start();
        engine.join();
        pump();
    }

    /** Taps the shown text under root a second later (past the double-tap guard): the click goes to the text's view, the
     * nearest view around it that listens to clicks or, in a list's row, the row's first view that does (the
     * list's item click when none does). */
    public static void tapText(View root, String text) {
        advance(1000);
        View view = shown(root, text);
        if (view == null) {
            throw new AssertionError(text + " not shown in " + texts(root));
        }
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView && listening(view) == null) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                pump();
                return;
            }
            if (parent instanceof RecyclerView || parent instanceof AdapterView) {
                View inside = listening(view);
                view = inside != null ? inside : view;
                break;
            }
            if (view.hasOnClickListeners()) {
                break;
            }
            view = parent;
        }
        view.performClick();
        pump();
    }

    /** The first view inside the row that listens to clicks, or null. */
    private static View listening(View row) {
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            View found = child.hasOnClickListeners() ? child : listening(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the shown views under root hold, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
