package com.quavator.rm.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavator.rm.AppTestBase;
import com.quavator.rm.R;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Logs in through the login screen (which connects IM) and finds views by their text. */
abstract class ImTestBase extends AppTestBase {

    /** Logs in as the app does and returns the main screen's intent. */
    Intent login(String user, String password) {
        MMKV.defaultMMKV().encode("PRIVACY_AGREEMENT", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_et)).setText(user);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        return started(ConversationListActivity.class);
    }

    ConversationListActivity mainScreen() {
        return Robolectric.buildActivity(ConversationListActivity.class, login("zhangsan", "zs123456")).setup().get();
    }

    static Intent started(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The first shown view under root whose text is the given one, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest clickable ancestor. */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The first view of this type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
