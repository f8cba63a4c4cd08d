package com.quavator.rm.db;

import android.content.Context;

import androidx.room.Room;

import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;

/**
 * Holds the one app database, opened on the application context the first time it is asked for.
 * The DAOs are synchronous: call them off the main thread.
 */
public class DbManager {

    private static final String DATABASE_NAME = "rm_data.db";

    private static volatile DbManager instance;

    private final AppDatabase database;

    private DbManager(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                .build();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public UserDao getUserDao() {
        return database.getUserDao();
    }

    public UserLimitDao getUserLimitDao() {
        return database.getUserLimitDao();
    }

    public GroupDao getGroupDao() {
        return database.getGroupDao();
    }

    public GroupMemberDao getGroupMemberDao() {
        return database.getGroupMemberDao();
    }
}
