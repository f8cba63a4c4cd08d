package com.quavator.rm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start: runs the app under Robolectric as Android would (the manifest's Application,
 * then its MAIN/LAUNCHER activity) against the stub server, follows the screens it opens and prints
 * each one. With -Dstart.user=ACCOUNT -Dstart.password=PASSWORD it agrees to the privacy dialog,
 * types them into the login screen and taps login. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String user = System.getProperty("start.user");
        boolean typed = false;
        try {
            while (intent != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                intent = settle();
                print(activity);
                if (intent == null && user != null && !typed && activity.findViewById(R.id.login_tv) != null) {
                    typed = true;
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_privacy_right) != null) {
                        dialog.findViewById(R.id.tv_privacy_right).performClick();
                    }
                    ((TextView) activity.findViewById(R.id.username_et)).setText(user);
                    ((TextView) activity.findViewById(R.id.pwd_et)).setText(System.getProperty("start.password", ""));
                    System.out.println("-- tap 登录 as " + user);
                    activity.findViewById(R.id.login_tv).performClick();
                    intent = settle();
                    print(activity);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the app run for up to 5 s of its time; returns the next activity it starts, if any. */
    private static Intent settle() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (view instanceof EditText && text.getInputType() == 129 && text.getText().length() > 0) shown = "******";
            if (!shown.isEmpty()) System.out.println(indent + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
