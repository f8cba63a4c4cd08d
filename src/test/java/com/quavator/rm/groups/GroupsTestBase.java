package com.quavator.rm.groups;

import com.quavator.rm.AppTestBase;
import com.quavator.rm.Bean.User;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.UserInfoManager;
import com.tencent.mmkv.MMKV;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Function;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Logs a seeded user in as LoginActivity does (session, MMKV, IM connect) and reads the DB and the server state. */
abstract class GroupsTestBase extends AppTestBase {

    protected void login(String userId) {
        State.User u;
        String token;
        synchronized (server.state()) {
            u = server.state().user(userId);
            token = server.state().issueToken(u);
        }
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("userId", u.userId);
        mmkv.encode("userName", u.userName);
        mmkv.encode("tenantid", u.tenantId);
        UserInfoManager.setsUser(new User(u.userNickName, u.userIcon, u.userId, u.cbUserId, token, u.userNickName,
                u.tenantId, u.userPhone, u.depId, u.userDepartment, u.userMailbox, u.userSex + "", u.ssoTenantId,
                u.cbUserGroupId, u.userOnlineStatus));
        String[] connected = new String[1];
        IMManager.getInstance().connectIM(token, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                connected[0] = result;
            }

            @Override
            public void onFail(String errorMsg) {
                connected[0] = "fail";
            }
        });
        waitUntil(() -> connected[0] != null);
    }

    /** Runs a DB read or write off the main thread, as Room requires. */
    protected static <T> T db(Function<DbManager, T> work) throws Exception {
        Callable<T> c = () -> work.apply(DbManager.getInstance(ApplicationProvider.getApplicationContext()));
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    /** Reads the stub server's state under its lock. */
    protected <T> T state(Function<State, T> read) {
        synchronized (server.state()) {
            return read.apply(server.state());
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows (RecyclerView or ListView) of a member list or grid, by the text of their R.id.tv_member_name. */
    static List<TextView> rows(Activity screen, int recyclerId) {
        ViewGroup rv = screen.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i).findViewById(com.quavator.rm.R.id.tv_member_name));
        return out;
    }

    static List<String> names(Activity screen, int recyclerId) {
        List<String> out = new ArrayList<>();
        for (TextView t : rows(screen, recyclerId)) out.add(t.getText().toString());
        return out;
    }

    /** Taps the row showing the name. */
    static void tap(Activity screen, int recyclerId, String name) {
        for (TextView t : rows(screen, recyclerId)) {
            if (t.getText().toString().equals(name)) {
                ((View) t.getParent()).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Presses the positive button of the latest dialog. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
