package com.quavator.rm.groups;

import com.quavator.rm.AppTestBase;
import com.quavator.rm.Bean.User;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.UserInfoManager;
import com.tencent.mmkv.MMKV;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Function;

import stubserver.State;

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
}
