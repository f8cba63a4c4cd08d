package com.quavator.rm.groups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.R;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.ui.SetActivity;
import com.quavator.rm.ui.UpdataUserInfoActivity;
import com.quavator.rm.util.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My info, the avatar, and editing the fields (UpdataUserInfoActivity types 1-5). */
public class ProfileTest extends GroupsTestBase {
    /** Counts RefreshLoginUserInfoEvent, which the drawer and the home page listen to. */
    public static class Refreshes {
        int count;

        @Subscribe
        public void on(RefreshLoginUserInfoEvent e) {
            count++;
        }
    }

    private final Refreshes refreshes = new Refreshes();
    private ActivityController<SetActivity> setController;

    @After
    public void unregister() {
        EventBus.getDefault().unregister(refreshes);
    }

    private SetActivity openSet(String userId) {
        login(userId);
        EventBus.getDefault().register(refreshes);
        setController = Robolectric.buildActivity(SetActivity.class).setup();
        return setController.get();
    }

    /** Taps a row of "my info" and opens the edit screen it starts. */
    private UpdataUserInfoActivity edit(SetActivity set, int row, int type) {
        set.findViewById(row).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(UpdataUserInfoActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view; ButterKnife's click debouncing needs the main looper to run before the next tap. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void save(UpdataUserInfoActivity screen) {
        click(screen, R.id.save_tv);
        waitUntil(screen::isFinishing);
        setController.pause().resume();
    }

    @Test
    public void myInfoShowsTheLoggedInUser() {
        SetActivity set = openSet("10002");
        assertEquals("李四", text(set, R.id.set_name_tv));
        assertEquals("13900000002", text(set, R.id.set_mobile_tv));
        assertEquals("lisi@rm.example", text(set, R.id.set_email_tv));
        assertEquals("男", text(set, R.id.set_sex_tv));
        assertEquals(state(s -> s.user("10002").userDepartment), text(set, R.id.set_department_tv));
        // deregistering is offered only to the review accounts ("hw…")
        assertEquals(View.GONE, set.findViewById(R.id.logout_tv1).getVisibility());
    }

    @Test
    public void pickedAvatarIsUploadedStoredAndServedBack() throws Exception {
        SetActivity set = openSet("10002");
        click(set, R.id.set_icon_layout);
        PopupWindow pop = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_local).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);

        File png = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(png.toPath(), bytes);
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        shadowOf(set).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        waitUntil(() -> refreshes.count == 1);

        String url = UserInfoManager.getUser().getUserIcon();
        assertEquals(url, state(s -> s.user("10002").userIcon));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void nameMailAndSexAreSavedAndShown() {
        SetActivity set = openSet("10002");
        UpdataUserInfoActivity name = edit(set, R.id.set_name_layout, 2);
        type(name, R.id.up_name_et, "李思");
        save(name);
        assertEquals("李思", text(set, R.id.set_name_tv));
        assertEquals("李思", state(s -> s.user("10002").userNickName));

        UpdataUserInfoActivity mail = edit(set, R.id.set_email_layout, 3);
        type(mail, R.id.up_email_et, "lisi@news.example");
        save(mail);
        assertEquals("lisi@news.example", text(set, R.id.set_email_tv));

        UpdataUserInfoActivity sex = edit(set, R.id.set_sex_layout, 4);
        click(sex, R.id.rl_up_sex_female);
        save(sex);
        assertEquals("女", text(set, R.id.set_sex_tv));
        assertEquals(1, (int) state(s -> s.user("10002").userSex));
        assertEquals("lisi@news.example", state(s -> s.user("10002").userMailbox));
        assertEquals(3, refreshes.count);
    }

    @Test
    public void badMailIsRefusedByTheServer() {
        SetActivity set = openSet("10002");
        UpdataUserInfoActivity mail = edit(set, R.id.set_email_layout, 3);
        type(mail, R.id.up_email_et, "lisi-at-example");
        click(mail, R.id.save_tv);
        waitUntil(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mail.isFinishing());
        assertEquals("lisi@rm.example", UserInfoManager.getUser().getUserMailbox());
    }

    @Test
    public void mobileIsChangedWithTheSmsCode() {
        SetActivity set = openSet("10002");
        UpdataUserInfoActivity mobile = edit(set, R.id.set_mobile_layout, 1);
        type(mobile, R.id.new_mobile_et, "1391234");
        click(mobile, R.id.send_mobile_code_tv);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());

        type(mobile, R.id.new_mobile_et, "13912345678");
        click(mobile, R.id.send_mobile_code_tv);
        waitUntil(() -> server.lastSmsCode("13912345678") != null);
        type(mobile, R.id.mobile_code_et, "000000".equals(server.lastSmsCode("13912345678")) ? "111111" : "000000");
        click(mobile, R.id.save_tv);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(mobile, R.id.mobile_code_et, server.lastSmsCode("13912345678"));
        save(mobile);
        assertEquals("13912345678", text(set, R.id.set_mobile_tv));
        assertEquals("13912345678", state(s -> s.user("10002").userPhone));
    }

    @Test
    public void passwordChangeChecksTheOldOne() {
        SetActivity set = openSet("10002");
        UpdataUserInfoActivity pwd = edit(set, R.id.up_pwd_layout, 5);
        type(pwd, R.id.old_pwd_et, "ls123456");
        type(pwd, R.id.new_pwd_et, "ls123456");
        type(pwd, R.id.confirm_pwd_et, "ls123456");
        click(pwd, R.id.save_tv);
        assertEquals("修改后的密码与原密码一直，请重新设置", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.new_pwd_et, "news2024");
        type(pwd, R.id.confirm_pwd_et, "news2025");
        click(pwd, R.id.save_tv);
        assertEquals("新密码两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.old_pwd_et, "wrong");
        type(pwd, R.id.confirm_pwd_et, "news2024");
        click(pwd, R.id.save_tv);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ls123456", state(s -> s.user("10002").password));

        type(pwd, R.id.old_pwd_et, "ls123456");
        click(pwd, R.id.save_tv);
        waitUntil(pwd::isFinishing);
        assertEquals("news2024", state(s -> s.user("10002").password));
    }
}
