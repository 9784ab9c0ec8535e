package com.dorvivex.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivex.business.app.R;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server store and an empty merchant cache for every
 * test, plus the steps a user takes (open a screen, tap, type, wait for what shows).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static int port;

    @Before
    public void resetServerAndCache() throws Exception {
        port = StandInServer.ensureStarted();
        control("GET", "/stub/reset", null);
        MapCacheUtils.instance().exit();
    }

    /**
     * Lets the requests that a test's screens still have in flight end before Robolectric resets
     * the main looper, so that no late reply reaches the next test's screens.
     */
    @After
    public void letBackgroundWorkEnd() throws Exception {
        waitUntilQuiet(false);
    }

    /**
     * Waits, 5 s at most, until no other thread is busy three looks in a row; showReplies runs the
     * main looper between looks.
     */
    private static void waitUntilQuiet(boolean showReplies) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (showReplies) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            quiet = busyThreadExists() ? 0 : quiet + 1;
        }
    }

    /** Whether another thread runs the app's or the server's code, an AsyncTask or a Volley request. */
    private static boolean busyThreadExists() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            boolean volley = false;
            boolean waiting = false;
            for (StackTraceElement frame : thread.getValue()) {
                String cls = frame.getClassName();
                if (cls.startsWith("com.dorvivex.") || cls.startsWith("android.os.AsyncTask")) {
                    return true;
                }
                volley |= cls.startsWith("com.android.volley.");
                waiting |= cls.equals("java.util.concurrent.PriorityBlockingQueue") && frame.getMethodName().equals("take");
            }
            if (volley && !waiting) {
                return true;
            }
        }
        return false;
    }

    /** Calls one of the stand-in server's control routes and answers its body. */
    protected static String control(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Signs the merchant in the way the login screen does, by caching the server's login result. */
    protected static void cacheMerchant(Object id, Object shopId, String role) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("shopId", shopId);
        user.put("userName", "13800000001");
        user.put("role", role);
        user.put("password", "e10adc3949ba59abbe56e057f20f883e");
        MapCacheUtils.instance().login(user);
    }

    /** Opens the merchant home screen as the signed-in admin of shop 1. */
    protected static MainActivity openHome() throws Exception {
        cacheMerchant(1, 1, "admin");
        return open(MainActivity.class);
    }

    protected static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens a screen and, as a user would, lets what it asks the server for arrive and show. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitUntilQuiet(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent() != null
                && expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    /** Hands the result that a finished screen set back to the screen that started it for result. */
    protected static void deliverResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and waits for the network) until the condition holds, 15 s at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The code the server sent to the phone, once the request has reached it. */
    protected static String captchaFor(final String phone) throws Exception {
        final String[] code = new String[1];
        waitFor("captcha for " + phone, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    code[0] = control("GET", "/stub/captcha?phone=" + phone, null);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        return code[0];
    }

    /** The shown list row that holds the text, once the list has loaded it. */
    protected static View row(final ListView listView, final String text) throws Exception {
        final View[] found = new View[1];
        waitFor("row " + text, new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < listView.getChildCount(); i++) {
                    if (texts(listView.getChildAt(i)).contains(text)) {
                        found[0] = listView.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Taps a data row of a list (position counts the header rows). */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down, as the user does to refresh it. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for this: the screen has finished. */
    protected static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** The texts of every data row of the list, as the rows show them when scrolled to. */
    protected static List<List<String>> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<List<String>> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** Waits for this: the list holds n data rows. */
    protected static Callable<Boolean> rowCount(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list).size() == n;
            }
        };
    }

    /** The shown text of a load-more list's footer, or "" when it is hidden. */
    protected static String footer(ListView list) {
        View footer = list.findViewById(R.id.pull_to_refresh_loadmore_text);
        return footer.getVisibility() == View.VISIBLE ? ((TextView) footer).getText().toString() : "";
    }

    /** Scrolls a load-more list to its last row and lets it come to rest there (needs NATIVE graphics). */
    protected static void scrollToEnd(final ListView list) throws Exception {
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor("list at its end", new Callable<Boolean>() {
            public Boolean call() {
                return list.getLastVisiblePosition() == list.getCount() - 1;
            }
        });
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Writes a black PNG picture of that size, deleted when the tests end. */
    protected static void writePng(File file, int width, int height) throws Exception {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        file.deleteOnExit();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
