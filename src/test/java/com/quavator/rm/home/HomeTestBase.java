package com.quavator.rm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavator.rm.AppTestBase;
import com.quavator.rm.R;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.event.RefreshIndexCube;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Logs in through the login screen and finds, reads and taps views by their visible text (on a tall screen, so lists show whole). */
@Config(qualifiers = "h1600dp")
abstract class HomeTestBase extends AppTestBase {

    /**
     * Logs zhangsan (10001) in as a person would and returns the main screen it opens, once the screen's own
     * permission sync has refreshed the home page (which rebuilds the home's list pages).
     */
    ConversationListActivity mainScreen() {
        return openMain(login());
    }

    static ConversationListActivity openMain(Intent intent) {
        Class<ConversationListActivity> main = ConversationListActivity.class;
        assertEquals(main.getName(), intent.getComponent().getClassName());
        HomeRefreshed refreshed = new HomeRefreshed();
        EventBus.getDefault().register(refreshed);
        try {
            ConversationListActivity screen = Robolectric.buildActivity(main, intent).setup().get();
            waitUntil(() -> refreshed.done);
            return screen;
        } finally {
            EventBus.getDefault().unregister(refreshed);
        }
    }

    /** Runs after the home page's own handler of RefreshIndexCube; done once the work that handler queued has run. */
    public static final class HomeRefreshed {
        volatile boolean done;

        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        public void on(RefreshIndexCube event) {
            ThreadManager.getInstance().runOnWorkThread(() -> ThreadManager.getInstance().runOnUIThread(() -> done = true));
        }
    }

    /** Logs a user (zhangsan by default) in on the login screen, which also syncs user_limit; returns the main screen's intent. */
    static Intent login() {
        return login("zhangsan", "zs123456");
    }

    static Intent login(String account, String password) {
        MMKV.defaultMMKV().encode("PRIVACY_AGREEMENT", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_et)).setText(account);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        return nextStarted();
    }

    /** Waits until the supplier gives the expected value; on timeout fails with the last value seen. */
    static <T> void await(T expected, java.util.function.Supplier<T> actual) {
        try {
            waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root != null) collect(root, out, null);
        return out;
    }

    static TextView find(View root, String text) {
        List<TextView> hit = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> text.equals(v.getText().toString()) && hit.add(v));
        return hit.isEmpty() ? null : hit.get(0);
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the shown view with that text: its nearest clickable ancestor, or its row in a list. */
    static void tap(View root, String text) {
        waitUntil(() -> shows(root, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // let pending layout passes run, as frames do between taps
        for (View v = find(root, text); ; v = (View) v.getParent()) {
            assertNotNull(text + " in " + texts(root) + " / " + texts(root.getRootView()), v);
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    private interface Match {
        boolean test(TextView v);
    }

    private static void collect(View v, List<String> out, Match match) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (match != null && match.test((TextView) v)) return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, match);
        }
    }
}
