package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.quavator.rm.Bean.User;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Tools.requestUserLimitData: the permission sync that login runs before the main screen. */
public class PermissionSyncTest extends AppTestBase {
    private Activity activity;
    private final String[] outcome = new String[1];

    @Before
    public void loggedIn() {
        UserInfoManager.setsUser(new User("张三", "", "10001", "cb10001", "t", "张三", 1, "13900000001", 2,
                "编辑部", "", "1", "T1001", "cbg1", "1"));
        activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    private <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private UserLimitDao dao() {
        return DbManager.getInstance(activity).getUserLimitDao();
    }

    private void givenStoredRows(String... idAndCube) throws Exception {
        List<UserLimit> rows = new ArrayList<>();
        for (String pair : idAndCube) {
            UserLimit row = new UserLimit();
            row.setId(pair.split(":")[0]);
            row.setName("旧" + row.getId());
            row.setIndexCube(Integer.parseInt(pair.split(":")[1]));
            rows.add(row);
        }
        db(() -> {
            dao().insertUserList(rows);
            return null;
        });
    }

    private void sync() {
        Tools.requestUserLimitData(activity, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = "ok " + result;
            }

            @Override
            public void onFail(String errorMsg) {
                outcome[0] = "fail";
            }
        }, false);
        waitUntil(() -> outcome[0] != null);
    }

    @Test
    public void syncReplacesRowsAndKeepsTheUsersShortcutPositions() throws Exception {
        givenStoredRows("2:0", "99:1");
        sync();
        assertEquals("ok 0", outcome[0]);
        assertEquals(8, (int) db(() -> dao().getAllUserList().size()));
        assertNull(db(() -> dao().getUserById("99")));
        // id 2 keeps the position the user gave it; the others take the server's order
        assertEquals(0, (int) db(() -> dao().getUserById("2").getIndexCube()));
        assertEquals(Arrays.asList("2", "1", "3"), db(() -> {
            List<String> ids = new ArrayList<>();
            for (UserLimit row : dao().getUserMainIndexCubeList()) ids.add(row.getId());
            return ids.subList(0, 3);
        }));
    }

    @Test
    public void failedSyncKeepsTheOldRows() throws Exception {
        givenStoredRows("1:3");
        server.stop();
        sync();
        assertEquals("fail", outcome[0]);
        assertEquals("旧1", db(() -> dao().getUserById("1").getName()));
    }
}
