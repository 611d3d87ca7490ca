package com.pelnoren.mdsstudent;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.lib.base.app.AppManager;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import io.socket.client.IO;
import okhttp3.OkHttpClient;
import stub.backend.SchoolBackend;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1: the app from the manifest,
 * activities as the app starts them, replies awaited by running the main looper.
 */
@RunWith(BackendTestRunner.class)
public abstract class AppTestBase {
    protected SchoolBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = SchoolBackend.shared();
        // One backend serves every test, because BackendTestRunner starts it once. Its data is
        // therefore reset before each test.
        backend.reset();
        // A click whose re-enabling post was left pending by an earlier test would switch off every @OnClick.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static field, so it is set with a null receiver.
        enabled.set(null, true);
        // Screens of earlier tests are never destroyed: they stay subscribed and tracked, and a post to the main
        // thread left undelivered when a test ended would stall the bus's poster. Each test gets a new bus, an
        // empty screen stack and no IM connection.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance cleared, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        if (MainActivity.socket != null) MainActivity.socket.disconnect();
        MainActivity.socket = null;
        // Each test's IM gets a new HTTP client: an earlier socket's calls still open would fill a shared one's five a host.
        OkHttpClient im = new OkHttpClient();
        // Both factories share one client, so polling and the websocket count against the same
        // per-host limit.
        IO.setDefaultOkHttpCallFactory(im);
        IO.setDefaultOkHttpWebSocketFactory(im);
        long end = System.currentTimeMillis() + 5000;
        while (!backend.im().online.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        // removeActivity must drop the current activity on each round, or this loop never ends.
        for (Activity a; (a = AppManager.getInstance().currentActivity()) != null; ) AppManager.getInstance().removeActivity(a);
    }

    /** Replies of this test's requests must not land in the next test: wait until none is in flight. */
    @After
    public void settleRequests() throws Exception {
        Field f = HttpTask.class.getDeclaredField("EXECUTOR");
        f.setAccessible(true);
        // HttpTask's static pool, reached by reflection.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) f.get(null);
        long end = System.currentTimeMillis() + 10000;
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is due on the main looper before each check, so replies posted there are
            // delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The time is checked only after the condition, so a condition that holds is never
            // reported as timed out.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app's delayed messages run, as if this much time had passed. */
    public static void pass(long millis) {
        // Advances only the looper's clock; real time and background threads do not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, created as the system would; null when none. */
    public static Activity next() {
        // Consumes the intent, so each started activity is returned once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the started intent, so its extras arrive. setup() runs create, start and
            // resume and makes the activity visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the app to start an activity of this class and creates it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A nextOf(Class<A> cls) {
        // An array, so the lambda can hand the found activity out.
        Activity[] found = new Activity[1];
        waitFor(() -> {
            Activity a;
            // Drains the started activities until it finds one of cls; the others are created and
            // dropped.
            while ((a = next()) != null) {
                if (cls.isInstance(a)) {
                    found[0] = a;
                    return true;
                }
            }
            return false;
        });
        return (A) found[0];
    }

    /** The visible texts of a view tree, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses of TextView, such as Button, count too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
