package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.ui.SetActivity;
import com.quavator.rm.ui.SplashActivity;
import com.quavator.rm.util.UserInfoManager;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logout and deregistering the account, from "my info". */
public class LogoutTest extends GroupsTestBase {
    private AboutUsActivity other;
    private SetActivity set;

    private void openSet(String userId) {
        login(userId);
        getSharedPreferences().edit().putString("userId", userId).putString("cbUserId", "cb" + userId).commit();
        other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // SetActivity.desActivity() finishes every activity of MyApplication.activityList, then calls
        // System.exit(0), which would end the test JVM. The app runs these steps in a try/catch(Exception):
        // a last entry whose finish() throws ends them after every real activity is finished, right
        // before System.exit.
        MyApplication.getInstance().activityList.add(new Activity() {
            @Override
            public void finish() {
                throw new IllegalStateException("test: the app would end its process here");
            }
        });
    }

    private static SharedPreferences getSharedPreferences() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("userInfo", 0);
    }

    private static void confirmCommonDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedOutToLoginScreen() {
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertTrue(set.isFinishing());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertNull(getSharedPreferences().getString("userId", null));
        assertNull(getSharedPreferences().getString("cbUserId", null));
        assertEquals(LocationService.class.getName(), shadowOf((Application) ApplicationProvider.getApplicationContext())
                .getNextStoppedService().getComponent().getClassName());
        // the next start has no stored login: the splash goes to the login screen
        assertNull(UserInfoManager.getUser());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() {
        openSet("10002");
        set.findViewById(R.id.logout_tv).performClick();
        confirmCommonDialog();
        assertLoggedOutToLoginScreen();
        assertNotNull(state(s -> s.user("10002")));
    }

    @Test
    public void reviewAccountIsDeregisteredThenLoggedOut() {
        openSet("10006");
        assertEquals(View.VISIBLE, set.findViewById(R.id.logout_tv1).getVisibility());
        set.findViewById(R.id.logout_tv1).performClick();
        confirmCommonDialog();
        assertLoggedOutToLoginScreen();
        assertNull(state(s -> s.user("10006")));
        assertFalse(state(s -> s.tokens.containsValue("10006")));
    }

    @Test
    public void failedDeregistrationKeepsTheSession() {
        openSet("10006");
        server.stop();
        set.findViewById(R.id.logout_tv1).performClick();
        confirmCommonDialog();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals("10006", UserInfoManager.getUser().getUserId());
        assertEquals("10006", RongIMClient.getInstance().getCurrentUserId());
    }
}
