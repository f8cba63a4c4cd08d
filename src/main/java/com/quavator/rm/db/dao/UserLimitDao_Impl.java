/*
 * Stores and reads UserLimit rows in the SQLite table user_limit through Room, moving each row's
 * 23 columns to and from the UserLimit getters and setters. The constructor prepares one insertion
 * adapter and three reusable write statements. insertUserList and the delete, update and reset
 * methods run these inside a transaction, commit only when setTransactionSuccessful is reached,
 * and release any acquired statement in finally. Each read builds a pooled RoomSQLiteQuery, binds
 * its arguments, opens a cursor through DBUtil.query, resolves column indexes by name, copies rows
 * into new UserLimit objects, then closes the cursor and releases the query. All work shares the
 * RoomDatabase in __db and runs synchronously on the calling thread.
 */
package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * The only fields are the database and its prepared statements, so one instance can serve every
 * caller. If two threads acquire the same shared statement at once, SharedSQLiteStatement gives
 * the second thread a newly compiled statement instead of the cached one, so concurrent writes do
 * not share bindings.
 */
@SuppressWarnings("unchecked")
public final class UserLimitDao_Impl implements UserLimitDao {
    /**
     * Every statement and query in this class is compiled against this database. The
     * beginTransaction and endTransaction calls on it wrap each write, so a write that throws
     * before setTransactionSuccessful is rolled back rather than half applied.
     */
    private final RoomDatabase __db;

    /**
     * Holds the compiled INSERT OR REPLACE and binds one UserLimit per execution. insertUserList
     * passes it a whole list inside a single transaction, and the adapter's own insert method
     * acquires, runs and releases the statement.
     */
    private final EntityInsertionAdapter<UserLimit> __insertionAdapterOfUserLimit;

    /**
     * Reusable DELETE with no placeholders. Only deleteAllUser uses it, and it is acquired and
     * released around each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    /**
     * Reusable UPDATE of a single row's index_cube. Argument 1 is the new value and argument 2 is
     * the id, numbered in the order the placeholders appear in its SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateUserLimitStatus;

    /**
     * Reusable UPDATE whose SQL has no WHERE clause, so it writes its one argument into index_cube
     * on every row of the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetUserLimitStatus;

    /**
     * Only builds wrappers here. Each wrapper calls createQuery the first time it is acquired, so
     * no SQL is compiled and the database is not touched while this object is being constructed.
     */
    public UserLimitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // This subclass supplies only the SQL text and the per-object binding. Acquiring the
        // statement, executing it once per element and releasing it are handled by the insert
        // methods that EntityInsertionAdapter inherits.
        this.__insertionAdapterOfUserLimit = new EntityInsertionAdapter<UserLimit>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing row on a uniqueness
                // constraint of user_limit replaces that row instead of making the insert fail.
                // The 23 placeholders map in order to the 23 listed columns, and bind below must
                // use the same positions.
                return "INSERT OR REPLACE INTO `user_limit`(`id`,`name`,`name_spelling`,`perm_classify`,`perm_classify_name`,`perm_icon`,`perm_url`,`perm_first_page_icon`,`perm_second_name`,`perm_second_url`,`index_cube`,`stay_hair_name`,`stay_hair_type`,`stay_hair_url`,`stay_detail_name`,`stay_detail_type`,`stay_detail_url`,`done_name`,`done_type`,`done_url`,`perm_unique_type`,`perm_order`,`perm_first_page_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserLimit value) {
                // Positions are 1-based and follow the column list above, so id goes to position 1
                // and perm_first_page_id to position 23. A String getter that returns null is
                // bound as SQL NULL, because bindString on the Android statement rejects a null
                // value.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    // The id is stored as TEXT. getUserById, getSingleLimitData,
                    // updateUserLimitStatus and searchUserLimitWithIds all bind their ids as
                    // strings too, so their comparisons are text against text.
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNameSpelling());
                }
                // perm_classify goes through bindLong with no null branch, so whatever the getter
                // returns is stored as an integer. For example, a value of 3 is written as the
                // integer 3 at position 4.
                stmt.bindLong(4, value.getPermClassify());
                if (value.getPermClassifyName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPermClassifyName());
                }
                if (value.getPermIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPermIcon());
                }
                if (value.getPermUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPermUrl());
                }
                if (value.getPermFirstPageIcon() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPermFirstPageIcon());
                }
                if (value.getPermSecondName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPermSecondName());
                }
                if (value.getPermSecondUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPermSecondUrl());
                }
                // Position 11 is index_cube, the 11th column named in the INSERT. The update and
                // reset statements write this same column, and several queries below filter or
                // sort on it.
                stmt.bindLong(11, value.getIndexCube());
                if (value.getStayHairName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStayHairName());
                }
                // The three _type columns, at positions 13, 16 and 19, are bound as integers.
                // Their neighbouring _name and _url columns are nullable text, which is why only
                // the names and URLs have null branches.
                stmt.bindLong(13, value.getStayHairType());
                if (value.getStayHairUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getStayHairUrl());
                }
                if (value.getStayDetailName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStayDetailName());
                }
                stmt.bindLong(16, value.getStayDetailType());
                if (value.getStayDetailUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getStayDetailUrl());
                }
                if (value.getDoneName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDoneName());
                }
                stmt.bindLong(19, value.getDoneType());
                if (value.getDoneUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDoneUrl());
                }
                // Positions 21 to 23 are all integer columns. For example, a UserLimit whose
                // perm_order is 5 writes 5 at position 22, and the load methods later sort on that
                // value.
                stmt.bindLong(21, value.getPermUniqueType());
                stmt.bindLong(22, value.getPermOrder());
                // perm_first_page_id is the last value bound, filling the 23rd placeholder. Adding
                // a column means adding a name and a ? to the INSERT, a bind at the next position,
                // and a matching read in every query method of this class.
                stmt.bindLong(23, value.getPermFirstPageId());
            }
        };
        // There are no placeholders, so deleteAllUser binds nothing before running this statement.
        this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM user_limit";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateUserLimitStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The id placeholder is argument 2 because placeholders are numbered left to right
                // and index_cube=? comes first in the text.
                String _query = "UPDATE user_limit SET index_cube=? WHERE id= ? ";
                return _query;
            }
        };
        this.__preparedStmtOfResetUserLimitStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Without a WHERE clause this affects every row. For example, on a ten-row table
                // it sets index_cube on all ten rows and reports 10 as the changed count.
                String _query = "UPDATE user_limit SET index_cube=? ";
                return _query;
            }
        };
    }

    /**
     * Writes every element within one transaction, so either the whole list is stored or, if any
     * insert throws, none of it is. A null element fails inside bind when its getId is called,
     * which rolls back the batch. An empty list opens and commits a transaction that changes
     * nothing.
     */
    @Override
    public void insertUserList(List<UserLimit> userlist) {
        // Asks Room to reject the call when it runs inside the context of a suspending
        // transaction. The check happens before this method opens its own blocking transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter runs its single compiled INSERT once per element in list order. If two
            // elements collide on a unique column, OR REPLACE lets the later element overwrite the
            // earlier one, so only the second is stored.
            __insertionAdapterOfUserLimit.insert(userlist);
            // Marking success is what makes endTransaction commit. If insert throws, this line is
            // skipped and endTransaction rolls back every row written so far in this call.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties user_limit with a single statement inside a transaction. The count of deleted rows
     * that executeUpdateDelete reports is discarded, because the method returns nothing.
     */
    @Override
    public void deleteAllUser() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends.
        // This keeps other callers from reusing this compiled statement while it is running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped and the DELETE is rolled back,
            // so the table keeps all its rows.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction hands the cached statement back for the next acquire.
            // If it were never released, every later call would compile a fresh statement instead
            // of reusing this one.
            __preparedStmtOfDeleteAllUser.release(_stmt);
        }
    }

    /**
     * Sets index_cube on the rows whose id equals the argument and returns how many rows changed,
     * so 0 means no row had that id. A null id binds SQL NULL, and id = NULL is not true for any
     * row, so that call returns 0 and changes nothing.
     */
    @Override
    public int updateUserLimitStatus(String id, int indexCube) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLimitStatus.acquire();
        // The value is bound as a 64-bit integer, so any int, including a negative one such as -1,
        // is stored unchanged. A negative value keeps the row out of getUserMainIndexCubeList,
        // which selects only index_cube >= 0.
        _stmt.bindLong(1, indexCube);
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE touched. The value is
            // returned from inside try, yet finally still ends the transaction and releases the
            // statement before the caller receives it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateUserLimitStatus.release(_stmt);
        }
    }

    /**
     * Writes the same indexCube into every row and returns the number of rows changed, which
     * equals the row count of the table at that moment. On an empty table it returns 0.
     */
    @Override
    public int resetUserLimitStatus(int indexCube) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetUserLimitStatus.acquire();
        _stmt.bindLong(1, indexCube);
        __db.beginTransaction();
        try {
            // The count comes from this one UPDATE inside its own transaction. If the statement
            // throws, no count is returned and the rollback leaves every index_cube as it was.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetUserLimitStatus.release(_stmt);
        }
    }

    /**
     * Returns the row whose id equals the argument, or null when no row matches, including when id
     * is null. Only the first cursor row is read, and the SQL has no ORDER BY, so if several rows
     * shared an id, which one comes back is not determined by the query.
     */
    @Override
    public UserLimit getUserById(String id) {
        final String _sql = "SELECT * FROM user_limit WHERE id=?";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It has to be
        // released in finally, after the cursor is closed, so the pool can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The check comes after binding but before the query runs, so a rejected call never opens
        // a cursor. The pooled query object is still held at that point, though, because the try
        // block has not started yet.
        __db.assertNotSuspendingTransaction();
        // Passing false tells DBUtil.query not to make an in-memory copy of the result. The live
        // cursor is read directly and must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Each index is looked up by column name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks that column, so a table without,
            // for example, perm_first_page_id fails here rather than partway through copying a
            // row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // _result is final and assigned on exactly one branch, so the method returns either an
            // object with all 23 setters applied or null. It never returns a partly filled object.
            final UserLimit _result;
            // moveToFirst returns false on an empty result, and that is how an unknown id becomes
            // a null return. Any rows after the first are ignored.
            if(_cursor.moveToFirst()) {
                _result = new UserLimit();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _result.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _result.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _result.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _result.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _result.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _result.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                // index_cube is read back with getInt, matching the integer it was bound with. For
                // example, a -1 written by updateUserLimitStatus reads back as -1.
                _result.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _result.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _result.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _result.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _result.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _result.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _result.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _result.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _result.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _result.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _result.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _result.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _result.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object returns to the pool. Both steps run
            // even if a column lookup or a setter threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row as a new UserLimit, in whatever order SQLite scans the table, because the
     * SQL has no ORDER BY. An empty table gives an empty list, not null.
     */
    @Override
    public List<UserLimit> getAllUserList() {
        final String _sql = "SELECT * FROM user_limit";
        // The argument count is 0 because the SQL has no placeholders, so nothing is bound before
        // the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // getCount presizes the list to the exact row count. For example, 12 rows give a
            // capacity of 12, so adding rows never grows the backing array.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances and reports
            // whether a row exists. The loop copies one row per pass and stops after the last one.
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                // Each pass adds a distinct new object, so changing one returned UserLimit does
                // not affect the others or the database until it is written back through
                // insertUserList.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose perm_second_name is not the text 'null'. The literal is a quoted string,
     * not SQL NULL, so a row holding those four letters is excluded. A row holding SQL NULL is
     * excluded too, because a comparison with NULL is never true.
     */
    @Override
    public List<UserLimit> getUserAddLimitList() {
        // For example, rows whose perm_second_name is A, the text null, and SQL NULL yield only
        // the A row. The list comes back in no particular order.
        final String _sql = "SELECT * FROM user_limit WHERE perm_second_name !='null'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // All 23 columns of each matching row are copied regardless of the filter, so these
            // objects are as complete as those from getAllUserList.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks for a row whose id equals either second or third and returns at most one, or null when
     * neither matches. The SQL has no ORDER BY, so when both ids exist it is not determined which
     * row comes back. Passing the same string twice behaves like getUserById.
     */
    @Override
    public UserLimit getSingleLimitData(String second, String third) {
        // LIMIT 1 caps the cursor at one row, so the moveToFirst check below reads the only
        // candidate there is.
        final String _sql = "SELECT * FROM user_limit WHERE id =? or id=? limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds SQL NULL, which matches no id, so getSingleLimitData(null, "x")
        // reduces to a lookup of "x" alone. With both arguments null the method returns null.
        if (second == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, second);
        }
        if (third == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, third);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            final UserLimit _result;
            // With the limit of one row, moveToFirst returning true means exactly one row is
            // present, and it is copied in full.
            if(_cursor.moveToFirst()) {
                _result = new UserLimit();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _result.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _result.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _result.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _result.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _result.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _result.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _result.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _result.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _result.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _result.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _result.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _result.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _result.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _result.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _result.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _result.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _result.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _result.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _result.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most seven rows whose index_cube is zero or greater, ascending by index_cube, so
     * rows holding a negative value are left out. For example, values 4, -1, 0 and 2 yield rows
     * ordered 0, 2, 4. There is no secondary sort key, so the order of tied rows is not determined
     * by the SQL.
     */
    @Override
    public List<UserLimit> getUserMainIndexCubeList() {
        // With ten qualifying rows, only those with the seven smallest index_cube values come
        // back. With fewer than seven, all of them do.
        final String _sql = "SELECT * FROM user_limit WHERE index_cube >= 0 order by index_cube limit 7 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // The capacity is at most 7 here, because LIMIT bounds the cursor's row count.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the three rows with the smallest index_cube and sets no lower bound. Unlike
     * getUserMainIndexCubeList, negative values are included and sort first: values -1, 0, 5 and 9
     * give the rows for -1, 0 and 5. A table with fewer than three rows returns all of them.
     */
    @Override
    public List<UserLimit> getUserMainIndexCubeBaseList() {
        final String _sql = "SELECT * FROM user_limit order by index_cube limit 3 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // getCount is at most 3 because of the LIMIT, so the list never needs more room than
            // that.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose index_cube equals the argument, in no particular order.
     * updateUserLimitStatus and resetUserLimitStatus both write this column, so right after
     * resetUserLimitStatus(v), calling this with the same v returns the whole table.
     */
    @Override
    public List<UserLimit> getUsersWithIndexCube(int indexCube) {
        final String _sql = "SELECT * FROM user_limit WHERE index_cube =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int is widened to a long for binding, and SQLite compares it with the integer stored
        // by the insert and update statements, so 2 matches a stored 2.
        _statement.bindLong(1, indexCube);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects rows whose stay_detail_type equals type and whose stay_detail_name is neither the
     * text 'null' nor SQL NULL, sorted ascending by perm_order. The SQL does not determine the
     * order of rows that share a perm_order.
     */
    @Override
    public List<UserLimit> loadUserLimitStayDetailWithType(int type) {
        // For type 2, rows with stay_detail_type 2 and perm_order 3, stay_detail_type 2 and
        // perm_order 1, and stay_detail_type 1 and perm_order 0 give the perm_order 1 row, then
        // the perm_order 3 row. The type 1 row is filtered out, provided both type 2 names are
        // real text.
        final String _sql = "SELECT * FROM user_limit WHERE stay_detail_type =?  and stay_detail_name != 'null' order by perm_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // The capacity equals the number of filtered rows, so a type that no row carries gives
            // an empty list with capacity 0.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same filter shape as loadUserLimitStayDetailWithType, but on done_type and
     * done_name. Each load method tests its own _type and _name pair, so one row can appear in all
     * three lists when all three pairs match.
     */
    @Override
    public List<UserLimit> loadUserLimitDoneWithType(int doneType) {
        // A row whose done_name was bound as SQL NULL by the insert adapter, because getDoneName
        // returned null, fails the != 'null' test just as a row holding the text null does.
        final String _sql = "SELECT * FROM user_limit WHERE done_type =? and done_name != 'null' order by perm_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, doneType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters on stay_hair_type and stay_hair_name, and orders by perm_order rather than by
     * stay_hair_type or index_cube, so rows come back in perm_order sequence. A type that matches
     * nothing gives an empty list.
     */
    @Override
    public List<UserLimit> loadUserLimitStayHairWithType(int stayHairType) {
        final String _sql = "SELECT * FROM user_limit WHERE stay_hair_type =? and stay_hair_name != 'null' order by perm_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The type is compared as an integer, matching the bindLong at position 13 in the insert
        // adapter.
        _statement.bindLong(1, stayHairType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose name or name_spelling contains keyword anywhere, sorted by name_spelling.
     * The keyword is bound rather than spliced into the SQL, so quotes in it are matched
     * literally, but % and _ inside it still act as LIKE wildcards. SQLite's LIKE ignores ASCII
     * letter case by default. A null keyword makes both patterns NULL, so no row matches.
     */
    @Override
    public List<UserLimit> searchUserLimit(String keyword) {
        // The pattern is built in SQL by concatenation. For keyword ab, '%' || ? || '%' becomes
        // %ab%, so a name_spelling of xaby matches, and so does a name containing AB.
        final String _sql = "SELECT * FROM user_limit where (user_limit.name like '%' || ? || '%'OR name_spelling like '%' || ? || '%' )order by name_spelling ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The same keyword fills both placeholders, one for the name test and one for the
        // name_spelling test. Both positions must be bound even though they hold the same value.
        if (keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        if (keyword == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // Rows are added in name_spelling order, as the cursor delivers them. A row that
            // matches on both name and name_spelling still appears only once.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item;
                _item = new UserLimit();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows whose id is any of the given ids, building an IN list with one ? per
     * element. The result order is not tied to the input order, and repeating an id in the list
     * does not repeat its row. A null list throws at size(), and a null element binds NULL, which
     * matches no row.
     */
    @Override
    public List<UserLimit> searchUserLimitWithIds(List<String> searchedIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM user_limit WHERE id IN (");
        final int _inputSize = searchedIds.size();
        // For three ids this appends ?,?,?, so the SQL reads SELECT * FROM user_limit WHERE id IN
        // (?,?,?). An empty list gives IN (), which SQLite accepts and which matches no row. A
        // list longer than SQLite's per-statement limit on host parameters makes the query fail to
        // compile.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is sized to exactly one argument per list element. appendPlaceholders receives the same
        // _inputSize, and the two counts must stay equal. For example, three ids give three
        // arguments.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // _argIndex starts at 1 because SQLite bind positions are 1-based, and it advances once
        // per element, so the nth id fills the nth placeholder.
        int _argIndex = 1;
        for (String _item : searchedIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The check runs after every placeholder is bound and before DBUtil.query opens the
        // cursor, following the same order as the other reads.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
            final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
            final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
            final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
            final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
            final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
            final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
            final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
            final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
            final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
            final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
            final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
            final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
            final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
            final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
            final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
            final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
            final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
            final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
            final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
            // The capacity is the matched row count, which can be smaller than searchedIds.size()
            // when some ids are absent or repeated. Five ids of which two exist give a list of
            // two.
            final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserLimit _item_1;
                _item_1 = new UserLimit();
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item_1.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
                _item_1.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
                _item_1.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
                _item_1.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
                _item_1.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
                _item_1.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
                _item_1.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
                _item_1.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
                _item_1.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
                _item_1.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
                _item_1.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
                _item_1.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
                _item_1.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
                _item_1.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
                _item_1.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
                _item_1.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
                _item_1.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
                _item_1.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
                _item_1.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
                _item_1.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
                // Each matched row becomes its own UserLimit. Callers that need results in the
                // order of searchedIds must match them up by getId, since the cursor order comes
                // from SQLite.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closing here also runs when getColumnIndexOrThrow throws before any row is read, and
            // the pooled query is released after it, so a failed lookup leaves neither the cursor
            // nor the query object held.
            _cursor.close();
            _statement.release();
        }
    }
}
