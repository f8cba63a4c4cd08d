/*
 * Provides the data access for the `user` table of a Room database. UserDetail objects are written
 * through two insert statements that differ only in how they handle a key clash, and single
 * columns are changed through reusable prepared UPDATE statements. Rows are read back by id, by
 * parent id, by lists of ids or parent ids, or by a text search over name and alias columns. Each
 * write runs inside a beginTransaction / setTransactionSuccessful / endTransaction bracket on the
 * shared RoomDatabase, so a write that throws is rolled back. Each read binds its arguments into a
 * pooled RoomSQLiteQuery, looks up all twenty column indices once, maps every cursor row into a
 * new UserDetail, and closes the cursor and releases the query in a finally block. The constructor
 * builds every statement holder that the single-statement write methods later acquire and release.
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

import com.quavator.rm.db.model.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the UserDao contract onto SQL against the `user` table of the RoomDatabase handed to the
 * constructor. All fields are final and set once in the constructor. The only state a call uses
 * beyond its own locals is what a statement holder lends it between acquire and release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // The database every statement here is compiled against. Its beginTransaction,
    // setTransactionSuccessful and endTransaction calls bracket every write. The statement holders
    // below are built on this same instance.
    private final RoomDatabase db;

    // Insert helper used by insertUser and insertUserList. Its SQL is INSERT OR REPLACE, so a new
    // row that clashes with an existing row on a primary or unique key deletes that row and takes
    // its place instead of failing.
    private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail;

    // Second insert helper, used only by insertUserListIgnoreExist. It has the same column list
    // and the same bind order as the helper above, but its SQL is INSERT OR IGNORE. On a key clash
    // the existing row is kept and the new one is skipped without an error.
    private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail_1;

    // Holder for the parameterless DELETE that deleteAllUser runs.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    // Holder for the four-placeholder UPDATE used by updateNameAndPortrait. The placeholders are
    // name, name_spelling and portrait_uri, followed by id in the WHERE clause.
    private final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPortrait;

    // Holder for the two-placeholder UPDATE used by updateGender: the new gender first, then the
    // id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateGender;

    // Holder for the two-placeholder UPDATE used by updatePortrait: the new portrait_uri first,
    // then the id.
    private final SharedSQLiteStatement __preparedStmtOfUpdatePortrait;

    // Holder for the two-placeholder UPDATE used by updateFriendStatus: the numeric status first,
    // then the id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateFriendStatus;

    // Holder for the two-placeholder UPDATE used by updateAlias: the new alias first, then the id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

    // Creates every statement holder against the given database. Each holder only supplies SQL
    // text through createQuery. The holders compile a statement from that text when they are first
    // used, so building this object does no database work yet.
    public UserDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfUserDetail = new EntityInsertionAdapter<UserDetail>(__db) {
            @Override
            public String createQuery() {
                // The SQL lists twenty columns and has twenty placeholders. The first placeholder,
                // uid, is wrapped in nullif(?, 0): a bound uid of 0 is written as SQL NULL, and
                // any other value, say 7, is written as 7. The order of the column list fixes the
                // bind indices used in bind below, so adding or moving a column here requires the
                // same change there.
                return "INSERT OR REPLACE INTO `user`(`uid`,`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`order_spelling`,`region`,`phone_number`,`friend_status`,`gender`,`parent_id`,`type`,`dept_id`,`dept_name`,`total`,`organize_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDetail value) {
                // Index 1 takes uid as a number with no null branch. The nullif in the SQL then
                // turns a 0 into NULL.
                stmt.bindLong(1, value.getUid());
                // Every String field follows the same two-way pattern. A null value is bound with
                // bindNull, because Android's bindString rejects null, and any other value is
                // bound as text at that column's position.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getPortraitUri() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPortraitUri());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNameSpelling());
                }
                if (value.getNameSpellingInitial() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNameSpellingInitial());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlias());
                }
                if (value.getAliasSpelling() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAliasSpelling());
                }
                if (value.getAliasSpellingInitial() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAliasSpellingInitial());
                }
                if (value.getOrderSpelling() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOrderSpelling());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRegion());
                }
                if (value.getPhoneNumber() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPhoneNumber());
                }
                // friend_status at 13, parent_id at 15, type at 16, dept_id at 17 and
                // organize_type at 20 are bound with bindLong from numeric getters. None of these
                // positions has a null branch.
                stmt.bindLong(13, value.getFriendStatus());
                if (value.getGender() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGender());
                }
                stmt.bindLong(15, value.getParentId());
                stmt.bindLong(16, value.getType());
                stmt.bindLong(17, value.getDeptId());
                if (value.getDeptName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeptName());
                }
                if (value.getTotal() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTotal());
                }
                // This is the last placeholder. With all twenty indices set, the adapter can
                // execute the insert for this object.
                stmt.bindLong(20, value.getOrganizeType());
            }
        };
        // Binds exactly like the REPLACE adapter above; only the SQL verb differs. A change to one
        // bind method must be copied to the other, or the two insert paths will store different
        // column values for the same object.
        this.__insertionAdapterOfUserDetail_1 = new EntityInsertionAdapter<UserDetail>(__db) {
            @Override
            public String createQuery() {
                // Because of OR IGNORE, a row whose key already exists is dropped without an
                // error. The stored row keeps all of its old values, including columns the new
                // object would have changed.
                return "INSERT OR IGNORE INTO `user`(`uid`,`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`order_spelling`,`region`,`phone_number`,`friend_status`,`gender`,`parent_id`,`type`,`dept_id`,`dept_name`,`total`,`organize_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDetail value) {
                // Bind indices mirror the column order in createQuery: 1 uid, 2 id, 3
                // portrait_uri, 4 name, and so on through 13 friend_status, 14 gender and 20
                // organize_type.
                stmt.bindLong(1, value.getUid());
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getPortraitUri() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPortraitUri());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNameSpelling());
                }
                if (value.getNameSpellingInitial() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNameSpellingInitial());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlias());
                }
                if (value.getAliasSpelling() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAliasSpelling());
                }
                if (value.getAliasSpellingInitial() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAliasSpellingInitial());
                }
                if (value.getOrderSpelling() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOrderSpelling());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRegion());
                }
                if (value.getPhoneNumber() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPhoneNumber());
                }
                // As in the REPLACE adapter, friend_status, parent_id, type, dept_id and
                // organize_type are bound as numbers. Gender, dept_name and total are bound as
                // text or NULL.
                stmt.bindLong(13, value.getFriendStatus());
                if (value.getGender() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGender());
                }
                stmt.bindLong(15, value.getParentId());
                stmt.bindLong(16, value.getType());
                stmt.bindLong(17, value.getDeptId());
                if (value.getDeptName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeptName());
                }
                if (value.getTotal() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTotal());
                }
                stmt.bindLong(20, value.getOrganizeType());
            }
        };
        // The DELETE has no WHERE clause, so one execution removes every row of `user`.
        this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
        // The placeholder order is name, name_spelling, portrait_uri, id. updateNameAndPortrait
        // must bind its arguments in this order, not in the order of its own parameter list.
        this.__preparedStmtOfUpdateNameAndPortrait = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user SET name=?, name_spelling=?, portrait_uri=? WHERE id=?";
                return _query;
            }
        };
        // Gender is at position 1 and id at position 2; updateGender binds them in that order.
        this.__preparedStmtOfUpdateGender = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user SET gender=? WHERE id=?";
                return _query;
            }
        };
        // portrait_uri is at position 1 and id at position 2; updatePortrait binds them in that
        // order.
        this.__preparedStmtOfUpdatePortrait = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user SET portrait_uri=? WHERE id=?";
                return _query;
            }
        };
        // friend_status is at position 1, as a number, and id is at position 2; updateFriendStatus
        // binds them in that order.
        this.__preparedStmtOfUpdateFriendStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user SET friend_status=? WHERE id=?";
                return _query;
            }
        };
        // alias is at position 1 and id at position 2; updateAlias binds them in that order.
        this.__preparedStmtOfUpdateAlias = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user SET alias=? WHERE id=?";
                return _query;
            }
        };
    }

    // Writes one user with the REPLACE adapter inside its own transaction. If the insert throws,
    // setTransactionSuccessful is skipped and the endTransaction in finally rolls back. A key
    // clash does not throw; it replaces the old row and the transaction commits.
    @Override
    public void insertUser(final UserDetail user) {
        // Room's check that the calling thread is not inside a suspending, coroutine-based
        // transaction. It throws before a blocking transaction is opened here.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insert acquires the adapter's compiled statement, binds the object through bind
            // above, executes it and releases the statement again.
            this.__insertionAdapterOfUserDetail.insert(user);
            // Marks the transaction for commit. It must follow the work and come before
            // endTransaction; if it is not reached, endTransaction rolls the work back.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both the success path and the failure path, so the transaction is always
            // ended. Whether it commits depends only on whether setTransactionSuccessful was
            // reached.
            this.db.endTransaction();
        }
    }

    // Inserts every element of the list with the REPLACE adapter in a single transaction. Either
    // all rows are written or, if one insert throws, none are. An empty list commits a transaction
    // with no changes. If two elements clash on a key, the one later in iteration order replaces
    // the earlier one and is the one left in the table.
    @Override
    public void insertUserList(final List<UserDetail> userList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The adapter reuses one compiled statement for all elements, rebinding it for each
            // one in list order.
            this.__insertionAdapterOfUserDetail.insert(userList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Like insertUserList, but uses the IGNORE adapter. Rows already in the table are never
    // overwritten. If two elements in the list clash on a key, the earlier element is stored and
    // the later one is skipped. The whole list still commits or rolls back as one transaction.
    @Override
    public void insertUserListIgnoreExist(final List<UserDetail> userList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfUserDetail_1.insert(userList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Removes every row from `user` and returns nothing. The shared statement is acquired before
    // the transaction opens and released in finally after endTransaction, so it is returned to its
    // holder whether the delete commits or throws.
    @Override
    public void deleteAllUser() {
        this.db.assertNotSuspendingTransaction();
        // acquire lends out the holder's compiled statement. It has to be paired with release,
        // which the finally block below does.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllUser.acquire();
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed; this method discards that
            // count.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteAllUser.release(_stmt);
        }
    }

    // Sets name, name_spelling and portrait_uri on the rows whose id equals userId, and returns
    // how many rows changed. A null name, spelling or URL writes SQL NULL into that column. A null
    // userId matches no row, because id=NULL is never true in SQL, so the method returns 0.
    @Override
    public int updateNameAndPortrait(final String userId, final String name,
                                     final String nameSpelling, final String portraitUrl) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNameAndPortrait.acquire();
        // Bind positions follow the SQL, not the parameter list. userId is the method's first
        // parameter but is bound last, at position 4.
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (nameSpelling == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, nameSpelling);
        }
        _argIndex = 3;
        if (portraitUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, portraitUrl);
        }
        _argIndex = 4;
        // The WHERE id=? value. Here a null is bound as NULL, which is why a null userId updates
        // nothing instead of throwing.
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // The transaction is opened only after all four values are bound, so it covers just the
        // execution of the statement.
        this.db.beginTransaction();
        try {
            // The count of changed rows: for example 1 when exactly one row has this id, and 0
            // when none does. It can be above 1 only if several rows share the same id.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            // A return inside try still runs finally first, so the count reaches the caller only
            // after the transaction is ended and the statement is released.
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateNameAndPortrait.release(_stmt);
        }
    }

    // Sets gender on the rows whose id matches and returns the number of changed rows. Gender
    // binds at position 1 and id at position 2, the reverse of the parameter order. A null gender
    // clears the column; a null id changes nothing and returns 0.
    @Override
    public int updateGender(final String id, final String gender) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateGender.acquire();
        int _argIndex = 1;
        if (gender == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gender);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateGender.release(_stmt);
        }
    }

    // Sets portrait_uri on the rows whose id matches and returns the number of changed rows.
    // portraitUrl binds at position 1 and id at position 2. A null portraitUrl writes NULL and
    // does not skip the update.
    @Override
    public int updatePortrait(final String id, final String portraitUrl) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePortrait.acquire();
        int _argIndex = 1;
        if (portraitUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, portraitUrl);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdatePortrait.release(_stmt);
        }
    }

    // Sets friend_status for one id and returns the number of changed rows. status is a primitive
    // int, so it is bound with bindLong and has no null branch. A null id still yields 0 changed
    // rows.
    @Override
    public int updateFriendStatus(final String id, final int status) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFriendStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateFriendStatus.release(_stmt);
        }
    }

    // Sets alias for one id and returns the number of changed rows. A null alias clears the column
    // to SQL NULL rather than leaving the old alias in place.
    @Override
    public int updateAlias(final String id, final String alias) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAlias.acquire();
        int _argIndex = 1;
        if (alias == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, alias);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateAlias.release(_stmt);
        }
    }

    // Returns the first row whose id equals userId, mapped into a new UserDetail, or null when no
    // row matches. A null userId is bound as NULL; id=NULL matches nothing, so the result is also
    // null.
    @Override
    public UserDetail getUserById(final String userId) {
        final String _sql = "SELECT * FROM user WHERE id=?";
        // Takes a pooled query object sized for one argument. release in finally returns it to
        // Room's pool once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The thread check comes after binding but before the database is touched.
        this.db.assertNotSuspendingTransaction();
        // Runs the SELECT against the bound query and returns a cursor positioned before the first
        // row.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            // Column positions are looked up by name once, before any row is read, so the mapping
            // does not depend on the column order of SELECT *. A column missing from the result
            // makes getColumnIndexOrThrow throw, and finally still closes the cursor.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // Declared final with no initializer: Java's definite-assignment rule ensures the if
            // and else branches each set it exactly once.
            final UserDetail _result;
            // Only the first row is read. If several rows share the id, the others are ignored,
            // and without ORDER BY, which row comes first is up to SQLite.
            if (_cursor.moveToFirst()) {
                _result = new UserDetail();
                // Numeric columns are read with getInt and text columns with getString, matching
                // how the insert adapters bind each column.
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _result.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _result.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _result.setGender(_cursor.getString(_cursorIndexOfGender));
                _result.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _result.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _result.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same SELECT * and the same first-row mapping as getUserById. It returns a
    // UserDetail with every column filled, not only the name, or null when no row has the given
    // id.
    @Override
    public UserDetail getUserNameById(final String id) {
        final String _sql = "SELECT * FROM user WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        // As in getUserById, a null id binds NULL, the query returns no rows, and the method
        // returns null.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            final UserDetail _result;
            if (_cursor.moveToFirst()) {
                _result = new UserDetail();
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _result.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _result.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _result.setGender(_cursor.getString(_cursorIndexOfGender));
                _result.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _result.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _result.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Same query, binding and first-row mapping as getUserById. It runs on the calling thread and
    // returns only after the row has been read.
    @Override
    public UserDetail getUserByIdSync(final String userId) {
        final String _sql = "SELECT * FROM user WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            final UserDetail _result;
            // When no row matches, this goes to the else branch and the method returns null rather
            // than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new UserDetail();
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _result.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _result.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _result.setGender(_cursor.getString(_cursorIndexOfGender));
                _result.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _result.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _result.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads every row of `user` into a list, in whatever order SQLite returns them, since the
    // query has no ORDER BY. An empty table gives an empty list, never null.
    @Override
    public List<UserDetail> getAllUserList() {
        final String _sql = "SELECT * FROM user";
        // The query has no placeholders, so the pooled query is sized for zero arguments and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // The list is presized to the cursor's row count, so adding every row causes no
            // regrowth.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts from the position before the first row, so each row is visited
            // exactly once and the loop stops after the last.
            while (_cursor.moveToNext()) {
                final UserDetail _item;
                _item = new UserDetail();
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setGender(_cursor.getString(_cursorIndexOfGender));
                _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                // Each row gets its own new UserDetail; no object is shared between entries of the
                // list.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the rows with organize_type 1 whose name, alias, their spellings or their spelling
    // initials contain searchStr, sorted by order_spelling. The same string is bound to all six
    // placeholders, so every column is tested against the same text.
    @Override
    public List<UserDetail> searchFriendShip(final String searchStr) {
        // Most patterns are '%' || ? || '%', so for searchStr "li" the column must contain "li"
        // anywhere. The two spelling columns use '%$' instead, so the text must directly follow a
        // '$': a stored "ab$cd" matches "cd" or "c" but not "b". SQLite's LIKE ignores ASCII case
        // by default. A '%' or '_' inside searchStr acts as a wildcard, because there is no ESCAPE
        // clause.
        final String _sql = "SELECT * FROM user where (user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' "
                + "OR user.name_spelling like '%$' || ? || '%' "
                + "OR user.alias_spelling like '%$' || ? || '%' "
                + "OR user.name_spelling_initial  like '%' || ? || '%' "
                + "OR user.alias_spelling_initial  like '%' || ? || '%' )"
                + "AND user.organize_type = 1 "
                + "order by user.order_spelling";
        // Six is the number of ? in the SQL above. The bind indices 1 to 6 below must stay in step
        // with that count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
  // A null searchStr binds NULL at all six positions. '%' || NULL || '%' evaluates to NULL, and
  // LIKE against NULL is never true, so the result is an empty list.
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 2;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 3;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 4;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 5;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 6;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        // All six arguments are bound before the thread check and the query run.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // The AND with organize_type = 1 has already filtered the rows, so every entry added
            // here has organize_type 1. The order is ascending order_spelling, and rows with a
            // NULL order_spelling come first because SQLite sorts NULL lowest.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item;
                _item = new UserDetail();
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setGender(_cursor.getString(_cursorIndexOfGender));
                _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
                // organize_type is copied like any other column, so callers can still tell entries
                // apart by it.
                _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same text match as searchFriendShip but keeps only the rows whose organize_type is
    // not 1. A row with NULL organize_type would also fail the != test. The insert adapters here
    // always bind a number for that column, though.
    @Override
    public List<UserDetail> searchDept(final String searchStr) {
        // Only the organize_type condition differs from searchFriendShip: the parenthesised OR
        // group is ANDed with organize_type != 1, and the result is sorted the same way by
        // order_spelling.
        final String _sql = "SELECT * FROM user where (user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' "
                + "OR user.name_spelling like '%$' || ? || '%' "
                + "OR user.alias_spelling like '%$' || ? || '%' "
                + "OR user.name_spelling_initial  like '%' || ? || '%' "
                + "OR user.alias_spelling_initial  like '%' || ? || '%' )"
                + "AND user.organize_type != 1 "
                + "order by user.order_spelling";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
  // Same null rule as the other searches: a null searchStr makes every LIKE test NULL and returns
  // an empty list.
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 2;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 3;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 4;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 5;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 6;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // An empty match returns an empty, non-null list.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item;
                _item = new UserDetail();
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setGender(_cursor.getString(_cursorIndexOfGender));
                _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same text match with no organize_type filter. It returns every row that
    // searchFriendShip or searchDept would return for the same text, plus any row whose
    // organize_type is NULL, all in one list sorted by order_spelling.
    @Override
    public List<UserDetail> searchDeptAndUser(final String searchStr) {
        // The parenthesised OR group is the whole WHERE clause here, and is followed directly by
        // the ORDER BY.
        final String _sql = "SELECT * FROM user where (user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' "
                + "OR user.name_spelling like '%$' || ? || '%' "
                + "OR user.alias_spelling like '%$' || ? || '%' "
                + "OR user.name_spelling_initial  like '%' || ? || '%' "
                + "OR user.alias_spelling_initial  like '%' || ? || '%' )"
                + "order by user.order_spelling";
        // Six placeholders, all bound to searchStr, exactly as in the two filtered searches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 2;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 3;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 4;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 5;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        _argIndex = 6;
  if (searchStr == null) {
      _statement.bindNull(_argIndex);
  } else {
      _statement.bindString(_argIndex, searchStr);
  }
        // The query runs once; there is no second pass to separate the two organize_type groups.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // Entries with organize_type 1 and others are mixed in one list, ordered only by
            // order_spelling.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item;
                _item = new UserDetail();
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setGender(_cursor.getString(_cursorIndexOfGender));
                _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all rows whose parent_id equals parentId, in no defined order. For parentId 0 it
    // returns the rows stored with parent_id 0, not rows where parent_id is NULL.
    @Override
    public List<UserDetail> loadUserWithPid(final int parentId) {
        final String _sql = "SELECT * FROM user WHERE parent_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // parentId is an int and is bound with bindLong, so there is no null branch.
        _statement.bindLong(_argIndex, parentId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // An unknown parentId gives an empty list.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item;
                _item = new UserDetail();
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item.setGender(_cursor.getString(_cursorIndexOfGender));
                _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds the IN list when called, with one placeholder per element. For pids [3, 5, 9] the SQL
    // becomes SELECT * FROM user WHERE parent_id in (?,?,?), and the three values bind to
    // positions 1 to 3. An empty list yields in (), which SQLite accepts and which matches
    // nothing. A null list throws at pids.size().
    @Override
    public List<UserDetail> loadUserWithPids(final List<Long> pids) {
        // A fresh builder is used for each call because the SQL text depends on the size of the
        // list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM user WHERE parent_id in (");
        // The size is read once and used for both the placeholder count and the argument count, so
        // the two always agree.
        final int _inputSize = pids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query has no fixed arguments besides the list, so the argument count is 0 plus the
        // number of elements.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : pids) {
            // A null element binds NULL. parent_id IN (..., NULL) never matches through that
            // element, but the other elements still match.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                // The Long element is unboxed for bindLong.
                _statement.bindLong(_argIndex, _item);
            }
            // Advances once per element, so the k-th element lands on placeholder k.
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // Rows come back in no defined order and are not grouped by which parent id they
            // matched.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item_1;
                _item_1 = new UserDetail();
                _item_1.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item_1.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item_1.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item_1.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item_1.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item_1.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item_1.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item_1.setGender(_cursor.getString(_cursorIndexOfGender));
                _item_1.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item_1.setType(_cursor.getInt(_cursorIndexOfType));
                _item_1.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item_1.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item_1.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item_1.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row whose id is in ids, with no organize_type filter and no defined order.
    // Duplicate ids in the list produce duplicate placeholders, but each matching row appears
    // once, because IN only tests membership.
    @Override
    public List<UserDetail> searchFriendDeptWithIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same placeholder-building steps as loadUserWithPids, except the values are matched
        // against id and bound as text.
        _stringBuilder.append("SELECT * FROM user WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null id is bound as NULL and matches nothing; the other ids in the list are
        // unaffected.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // An empty ids list produces in (), so the cursor is empty and this list stays empty.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item_1;
                _item_1 = new UserDetail();
                _item_1.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item_1.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item_1.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item_1.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item_1.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item_1.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item_1.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item_1.setGender(_cursor.getString(_cursorIndexOfGender));
                _item_1.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item_1.setType(_cursor.getInt(_cursorIndexOfType));
                _item_1.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item_1.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item_1.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item_1.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same SQL with the same binding and mapping as searchFriendDeptWithIds, so for the
    // same ids both methods return the same rows.
    @Override
    public List<UserDetail> searchFriendWithIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM user WHERE id in (");
        // A null ids list throws here, before any SQL is built.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
            final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
            // The list holds one entry per matching row, whatever the organize_type or
            // friend_status of that row.
            final List<UserDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserDetail _item_1;
                _item_1 = new UserDetail();
                _item_1.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _item_1.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item_1.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item_1.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _item_1.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item_1.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item_1.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item_1.setGender(_cursor.getString(_cursorIndexOfGender));
                _item_1.setParentId(_cursor.getInt(_cursorIndexOfParentId));
                _item_1.setType(_cursor.getInt(_cursorIndexOfType));
                _item_1.setDeptId(_cursor.getInt(_cursorIndexOfDeptId));
                _item_1.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
                _item_1.setTotal(_cursor.getString(_cursorIndexOfTotal));
                _item_1.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Sets friend_status to status on every row whose id is in ids, and returns the number of
    // changed rows. The SQL text depends on ids.size(), so no shared holder is used: the statement
    // is compiled from the database on every call.
    @Override
    public int updateFriendsStatus(final List<String> ids, final int status) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For ids ["a", "b"] the finished SQL is UPDATE user SET friend_status=? WHERE id in
        // (?,?). status binds at position 1, "a" at 2 and "b" at 3.
        _stringBuilder.append("UPDATE user SET friend_status=");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled from the finished SQL text, so all placeholders for the list
        // must already be in place before this line.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        // The ids start at position 2 because position 1 already holds status.
        _argIndex = 2;
        for (String _item : ids) {
            // A null id is bound as NULL, and that position matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The transaction opens only after every value is bound, so it covers the single UPDATE.
        this.db.beginTransaction();
        try {
            // With an empty ids list the SQL ends in in (), which matches no row, so the count is
            // 0 and the transaction commits without changes.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; the compiled statement belongs to this call only
            // and no holder is involved.
            this.db.endTransaction();
        }
    }
}
