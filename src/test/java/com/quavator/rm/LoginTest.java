package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavator.rm.db.DbManager;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.util.UserInfoManager;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubserver.State;

public class LoginTest extends AppTestBase {
    private LoginActivity login;

    @Before
    public void openLogin() {
        MMKV.defaultMMKV().encode("PRIVACY_AGREEMENT", 1);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private static <T> T offMainThread(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private void assertOpensMainScreen() {
        assertEquals(ConversationListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountLoginStoresSessionSyncsPermissionsAndOpensMainScreen() throws Exception {
        type(R.id.username_et, "zhangsan");
        type(R.id.pwd_et, "zs123456");
        click(R.id.login_tv);
        assertOpensMainScreen();

        State state = server.state();
        synchronized (state) {
            assertEquals("10001", state.tokens.get(UserInfoManager.getUser().getToken()));
        }
        assertEquals("10001", MMKV.defaultMMKV().decodeString("userId"));
        assertEquals("zs123456", MMKV.defaultMMKV().decodeString("passWord"));
        assertEquals("cb10001", login.getSharedPreferences("userInfo", 0).getString("cbUserId", null));
        assertEquals(8, (int) offMainThread(() -> DbManager.getInstance(login).getUserLimitDao().getAllUserList().size()));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        type(R.id.username_et, "zhangsan");
        type(R.id.pwd_et, "wrong");
        click(R.id.login_tv);
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unreachableServerShowsLoginFailure() {
        server.stop();
        type(R.id.username_et, "zhangsan");
        type(R.id.pwd_et, "zs123456");
        click(R.id.login_tv);
        waitUntil(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLogin() {
        click(R.id.switch_tv);
        type(R.id.phone_number_et, "1390000");
        click(R.id.login_tv);
        assertEquals(login.getString(R.string.tips16), ShadowToast.getTextOfLatestToast());

        type(R.id.phone_number_et, "13900000002");
        click(R.id.get_code_tv);
        waitUntil(() -> login.getString(R.string.tips_2).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> ((TextView) login.findViewById(R.id.get_code_tv)).getText().toString().endsWith("秒后重新获取"));
        type(R.id.phone_code_et, server.lastSmsCode("13900000002"));
        click(R.id.login_tv);
        assertOpensMainScreen();
        assertEquals("10002", UserInfoManager.getUserId());
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        click(R.id.switch_tv);
        type(R.id.phone_number_et, "13800000000");
        click(R.id.get_code_tv);
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.get_code_tv).isClickable());
    }

    private AlertDialog loginWithoutPhone() {
        type(R.id.username_et, "chenqi");
        type(R.id.pwd_et, "cq123456");
        click(R.id.login_tv);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void userWithoutPhoneBindsOneThenOpensMainScreen() {
        loginWithoutPhone().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((TextView) bind.findViewById(R.id.bind_phone_number_et)).setText("13900000009");
        bind.findViewById(R.id.bind_get_code_tv).performClick();
        waitUntil(() -> server.lastSmsCode("13900000009") != null);
        ((TextView) bind.findViewById(R.id.bind_phone_code_et)).setText(server.lastSmsCode("13900000009"));
        bind.findViewById(R.id.sure_tv).performClick();
        assertOpensMainScreen();
        assertEquals("13900000009", UserInfoManager.getPhone());
        State state = server.state();
        synchronized (state) {
            assertEquals("13900000009", state.user("10005").userPhone);
        }
    }

    @Test
    public void bindingCanBeSkipped() {
        loginWithoutPhone().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertOpensMainScreen();
    }

    @Test
    public void doubleBackWithinOneSecondFinishesTheApp() {
        AboutUsActivity other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(other.isFinishing());
    }
}
