package com.quavator.rm.db;

import androidx.room.RoomDatabase;

import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;

/**
 * The app's Room database: tables `user`, `user_limit`, `group` and `group_member`, with
 * {@link TypeConverters} for dates. No annotation processor runs: Room.databaseBuilder loads the
 * hand-written AppDatabase_Impl, which holds the schema and the version.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao getUserDao();

    public abstract UserLimitDao getUserLimitDao();

    public abstract GroupDao getGroupDao();

    public abstract GroupMemberDao getGroupMemberDao();
}
