package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quavator.rm.Bean.User;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.ui.SplashActivity;
import com.quavator.rm.util.UserInfoManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class StartTest extends AppTestBase {

    private Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void withoutStoredLoginSplashOpensLoginWithPrivacyDialog() {
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_privacy_right).performClick();
        assertEquals(1, MMKV.defaultMMKV().decodeInt("PRIVACY_AGREEMENT", 0));
        assertFalse(privacy.isShowing());
    }

    @Test
    public void privacyDialogDisagreeAndDetail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();

        privacy.findViewById(R.id.tv_privacy_bottom_detail).performClick();
        Intent about = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(2, about.getIntExtra("type", 0));
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals(page.getString(R.string.txt_privacy_statement), ((TextView) page.findViewById(R.id.tv_about_title)).getText().toString());
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_privacy_left).performClick();
        assertEquals(0, MMKV.defaultMMKV().decodeInt("PRIVACY_AGREEMENT", -1));
        assertFalse(privacy.isShowing());
        // with the agreement refused, logging in shows the dialog again instead of posting
        ((TextView) login.findViewById(R.id.username_et)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.pwd_et)).setText("zs123456");
        login.findViewById(R.id.login_tv).performClick();
        assertTrue(privacy.isShowing());
    }

    private void storeLogin(String token) {
        UserInfoManager.setsUser(new User("张三", "", "10001", "cb10001", token, "张三", 1, "13900000001", 2,
                "编辑部", "", "1", "T1001", "cbg1", "1"));
    }

    @Test
    public void storedLoginWithValidTokenOpensMainScreen() {
        State state = server.state();
        String token;
        synchronized (state) {
            token = state.issueToken(state.user("10001"));
        }
        storeLogin(token);
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        assertEquals(ConversationListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", MMKV.defaultMMKV().decodeString("userId"));
    }

    @Test
    public void storedLoginWithUnknownTokenOpensLogin() {
        storeLogin("expired-token");
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
