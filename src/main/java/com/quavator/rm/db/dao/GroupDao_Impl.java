/*
 * Stores, changes and reads rows of the SQLite table `group` through Room, turning each row into a
 * GroupEntity and back. Inserts go through one adapter that writes all twenty columns and replaces
 * a row that clashes on a key. Each update or delete uses its own reusable statement and runs in
 * its own transaction on the shared RoomDatabase. Blocking reads query at once and free their
 * pooled query. LiveData reads keep their bound query and run it again whenever Room reports that
 * the `group` table changed. A search also joins group_member and user, so a group can match on
 * its members' names as well as its own.
 */
package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.db.TypeConverters;
import com.quavator.rm.db.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every update and delete here runs the same steps in order: run the suspending-transaction check,
 * acquire and bind a statement, begin a transaction, execute, mark it successful, then end the
 * transaction and release the statement in finally. Readers bind their arguments before querying
 * and find each column by name, so the order of columns in a SELECT does not affect the mapping.
 */
@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * The database that every statement, transaction and LiveData query in this class runs against;
   * the LiveData readers get their refresh signals from this same instance's invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds a GroupEntity into its twenty parameters; both
   * insertGroup overloads share it.
   */
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  /**
   * A SharedSQLiteStatement compiles its SQL once and gives that one statement back from acquire
   * while no other caller holds it. Each method that acquires one therefore releases it in
   * finally; a statement left unreleased makes every later caller compile a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupPortrait;

  /**
   * Sets name and name_spelling in one statement, so both columns change together or neither does.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  /**
   * Same as the name update plus portrait_url; its four parameters are name, spelling, portrait,
   * then id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNameAndUrl;

  /**
   * Deletes by id only; its single parameter is the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  /**
   * Sets is_in_contact for one group. clearAllGroupContact has its own statement because it has no
   * WHERE clause and takes no parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupContactState;

  /**
   * Takes no bindings and sets is_in_contact to 0 on every row of the table at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllGroupContact;

  /**
   * Writes is_mute_all, the column the readers load into the entity's isMute field.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteAllState;

  /**
   * Writes member_protection for one group; parameter 1 is the state and parameter 2 the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberProtectionState;

  /**
   * Writes certification_status, which the readers load into the entity's certiStatus field.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCertiStatus;

  /**
   * Writes regular_clear_state, the column that getRegularClear and getRegularClearSync read back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRegularClearState;

  /**
   * Writes bulletin and bulletin_time in one statement; its parameters are text, time, then id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNotice;

  /**
   * Builds the adapter and every shared statement up front but compiles no SQL yet; Room compiles
   * each statement the first time it is acquired.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the parameter numbers used in bind: id is 1,
        // portrait_url 2, and so on up to task_id at 20. Adding a column means changing this list,
        // the placeholder count and each bind index together. OR REPLACE deletes a row that
        // clashes on a key or unique constraint and writes the new one, so every column of that
        // row takes the entity's values, including nulls and zeros.
        return "INSERT OR REPLACE INTO `group`(`id`,`portrait_url`,`name`,`name_spelling`,`name_spelling_initial`,`order_spelling`,`member_count`,`max_member_count`,`owner_user_id`,`bulletin`,`bulletin_time`,`delete_at`,`is_in_contact`,`regular_clear_state`,`is_mute_all`,`certification_status`,`member_protection`,`is_disturb`,`is_topping`,`task_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Nullable string fields bind SQL NULL explicitly, because bindString throws on a null
        // Java value; the same check repeats for every string column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPortraitUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNameSpelling() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameSpelling());
        }
        if (value.getNameSpellingInitial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameSpellingInitial());
        }
        // order_spelling is parameter 6, the last of the six spelling and name strings before the
        // two counts.
        if (value.getOrderSpelling() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderSpelling());
        }
        // The counts are primitive ints in the entity, so they are bound as numbers and this
        // insert never stores NULL for them; an unset count is stored as 0.
        stmt.bindLong(7, value.getMemberCount());
        stmt.bindLong(8, value.getMaxMemberCount());
        // The entity's creator id goes into the owner_user_id column, and the readers below map
        // that column back to setCreatorId.
        if (value.getCreatorId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatorId());
        }
        if (value.getBulletin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBulletin());
        }
        // bulletin_time is bound as a plain long, so a group without a bulletin still stores a
        // number here, 0 if the entity's field was never set.
        stmt.bindLong(11, value.getBulletinTime());
        final Long _tmp;
        // The deletion date passes through the shared TypeConverters to become a Long; when the
        // converter returns null, the column is stored as NULL rather than as a number.
        _tmp = TypeConverters.dateToTimestamp(value.getDeletedAt());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // Parameters 13 to 20 are int state fields widened to long; note that is_mute_all takes
        // getIsMute and certification_status takes getCertiStatus, whose names differ from their
        // columns.
        stmt.bindLong(13, value.getIsInContact());
        stmt.bindLong(14, value.getRegularClearState());
        stmt.bindLong(15, value.getIsMute());
        stmt.bindLong(16, value.getCertiStatus());
        stmt.bindLong(17, value.getMemberProtection());
        stmt.bindLong(18, value.getIsDisturb());
        stmt.bindLong(19, value.getIsTopping());
        stmt.bindLong(20, value.getTaskId());
      }
    };
    // Parameter 1 is the new portrait URL and parameter 2 the group id, matching the bind order in
    // updateGroupPortrait.
    this.__preparedStmtOfUpdateGroupPortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET portrait_url=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET name=?,name_spelling=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupNameAndUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The four placeholders run name, name_spelling, portrait_url, id, and
        // updateGroupNameAndUrl binds in exactly that order.
        final String _query = "UPDATE `group` SET name=?,name_spelling=? ,portrait_url=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `group` WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupContactState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET is_in_contact=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllGroupContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is updated, which is why this statement takes no
        // arguments.
        final String _query = "UPDATE `group` SET is_in_contact=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMuteAllState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET is_mute_all=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberProtectionState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET member_protection=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCertiStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET certification_status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRegularClearState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET regular_clear_state=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupNotice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Text and time are written by the same statement, so a stored bulletin_time always
        // belongs to the bulletin written with it by this method.
        final String _query = "UPDATE `group` SET bulletin=?, bulletin_time=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity through the replace-on-conflict insert inside its own transaction, so a
   * failed bind or insert leaves the table as it was.
   */
  @Override
  public void insertGroup(final GroupEntity model) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of running the write there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(model);
      // Marked successful only after the insert returns; if insert throws, this step is skipped
      // and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing when the transaction was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element undoes the elements
   * already written by this call, and an empty list writes nothing. When two entities in the list
   * share an id, the later one replaces the earlier row, so only its values remain.
   */
  @Override
  public void insertGroup(final List<GroupEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose id equals groupId after setting their portrait, so 0 means no
   * such group is stored. The method takes the id first, but the SQL binds the portrait as
   * parameter 1.
   */
  @Override
  public int updateGroupPortrait(final String groupId, final String groupPortrait) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupPortrait.acquire();
    int _argIndex = 1;
    // A null portrait writes NULL into portrait_url instead of leaving the old value in place.
    if (groupPortrait == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupPortrait);
    }
    _argIndex = 2;
    // A null groupId binds NULL, and id=NULL is never true in SQL, so the update touches no row
    // and returns 0.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Binding happens before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the UPDATE changed, which becomes this
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, and both steps run even when
      // execution throws, so the shared statement is free for the next caller.
      __db.endTransaction();
      __preparedStmtOfUpdateGroupPortrait.release(_stmt);
    }
  }

  /**
   * Writes name and name_spelling together. The caller supplies the spelling, which nothing here
   * derives from the name, so a null spelling clears that column even when a name is given.
   */
  @Override
  public int updateGroupName(final String groupId, final String groupName,
      final String nameSpelling) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    if (nameSpelling == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nameSpelling);
    }
    // The id is the last parameter, at index 3, after the two SET values.
    _argIndex = 3;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  /**
   * Like updateGroupName but also sets portrait_url, all three in one statement so they change
   * together for the row. A null among the three values writes NULL to its column.
   */
  @Override
  public int updateGroupNameAndUrl(final String groupId, final String groupName,
      final String nameSpelling, final String groupPortrait) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNameAndUrl.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    if (nameSpelling == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nameSpelling);
    }
    _argIndex = 3;
    if (groupPortrait == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupPortrait);
    }
    // The id goes last, at index 4, after name, spelling and portrait.
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNameAndUrl.release(_stmt);
    }
  }

  /**
   * Removes the row with this id and discards the count of affected rows, so a caller cannot tell
   * whether the group existed; a null id deletes nothing.
   */
  @Override
  public void deleteGroup(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is not used, so the method returns void even though the statement
      // reports how many rows it removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  /**
   * Stores state as given in is_in_contact. getContactGroupInfoList selects only rows equal to 1,
   * so a value such as 2 keeps the group out of that list just as 0 does.
   */
  @Override
  public int updateGroupContactState(final String groupId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupContactState.acquire();
    int _argIndex = 1;
    // The int state is widened to long; no range check is made, so any int value is stored.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupContactState.release(_stmt);
    }
  }

  /**
   * Sets is_in_contact to 0 on every row and returns the count of rows the UPDATE touched. SQLite
   * counts each row matched, including rows already at 0, so a table of 5 groups returns 5, and an
   * empty table returns 0.
   */
  @Override
  public int clearAllGroupContact() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllGroupContact.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllGroupContact.release(_stmt);
    }
  }

  /**
   * Writes is_mute_all for one group and returns the rows changed, 0 for an unknown or null id.
   */
  @Override
  public int updateMuteAllState(final String groupId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteAllState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMuteAllState.release(_stmt);
    }
  }

  /**
   * Writes member_protection for one group and returns the rows changed, 0 for an unknown or null
   * id.
   */
  @Override
  public int updateMemberProtectionState(final String groupId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberProtectionState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberProtectionState.release(_stmt);
    }
  }

  /**
   * Writes certification_status for one group; readers put the value back into certiStatus.
   */
  @Override
  public int updateCertiStatus(final String groupId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCertiStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCertiStatus.release(_stmt);
    }
  }

  /**
   * Writes regular_clear_state for one group. Once the transaction ends, Room's invalidation
   * tracker marks the `group` table changed, so active getRegularClear observers query again and
   * see the new value.
   */
  @Override
  public int updateRegularClearState(final String id, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegularClearState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRegularClearState.release(_stmt);
    }
  }

  /**
   * Sets bulletin and bulletin_time together. bulletinTime is a primitive long and is always
   * written, even when bulletin is null and the text column is cleared.
   */
  @Override
  public int updateGroupNotice(final String id, final String bulletin, final long bulletinTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNotice.acquire();
    int _argIndex = 1;
    if (bulletin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bulletin);
    }
    _argIndex = 2;
    // The time sits between the text at index 1 and the id at index 3.
    _stmt.bindLong(_argIndex, bulletinTime);
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNotice.release(_stmt);
    }
  }

  /**
   * Returns LiveData that holds the row for groupId as a GroupEntity, or null when no row matches.
   * The query runs again each time the `group` table is reported changed while the LiveData has
   * active observers.
   */
  @Override
  public LiveData<GroupEntity> getGroupInfo(final String groupId) {
    final String _sql = "SELECT * from `group` where id=?";
    // The pooled query is acquired and bound once here and used by every later run of call(), so
    // call() does not release it after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Watches only the `group` table; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group"}, false, new Callable<GroupEntity>() {
      @Override
      public GroupEntity call() throws Exception {
        // Runs on Room's query executor each time the LiveData refreshes, not on the thread that
        // called getGroupInfo.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each column index is found by name, so SELECT * works whatever the table's column
          // order; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
          final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
          final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
          final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
          final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
          final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
          final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
          final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
          final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
          final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
          final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
          final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final GroupEntity _result;
          // Only the first row is read; if several rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new GroupEntity();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
            _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
            _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
            // getInt gives 0 for a NULL value, so for the count and state fields below a NULL
            // stored value and a stored 0 look the same in the entity.
            _result.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
            _result.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
            _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            _result.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
            _result.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
            final Long _tmp;
            // The deletion time is checked for NULL first, so a missing date reaches the converter
            // as null instead of as 0.
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _result.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
            _result.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
            _result.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
            _result.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
            _result.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
            _result.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
            _result.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
            _result.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
            _result.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
          } else {
            // No matching row gives a null value, which the LiveData passes on to observers.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the bound query stays held for the next
          // refresh.
          _cursor.close();
        }
      }

      // Gives the pooled query back to Room only when the callable is garbage-collected, since
      // each refresh needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getGroupInfo: queries once on the caller's thread and returns the entity, or
   * null when no row matches. The cursor and the pooled query are both released in finally, so the
   * returned entity holds no database resources.
   */
  @Override
  public GroupEntity getGroupInfoSync(final String groupId) {
    final String _sql = "SELECT * from `group` where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // The check runs after binding but before the query, so a call from inside a suspending
    // transaction fails without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
      final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
      final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
      final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
      final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
      final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
      final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
      final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
      final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final GroupEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new GroupEntity();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
        _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
        _result.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
        _result.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
        _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        _result.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
        _result.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _result.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
        _result.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
        _result.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
        _result.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
        _result.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
        _result.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
        _result.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
        _result.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
        _result.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after the cursor is closed, on success and on failure alike.
      _statement.release();
    }
  }

  /**
   * Finds groups whose own name fields, or whose members' user name fields, contain str, and
   * returns one SearchGroupMember per matching group. An empty list means nothing matched.
   */
  @Override
  public List<SearchGroupMember> searchGroup(final String str) {
    // The same term fills all six placeholders. The name and initials columns match str anywhere
    // in the text, but both name_spelling patterns match only where str follows a literal $
    // character: a spelling 'x$abc' matches 'ab', while 'abc' without a $ does not. The LEFT JOINs
    // keep groups with no members; their user columns are then NULL and cannot match. GROUP BY
    // merges one group's rows into one, so member_id and nickname come from whichever joined row
    // SQLite picks, and the results are ordered by that row's user name_spelling.
    final String _sql = "SELECT `group`.id,`group`.name,`group`.portrait_url,`group`.bulletin,`group`.delete_at,`group`.max_member_count,`group`.member_count,`group`.owner_user_id,`group`.name_spelling,`group`.member_protection,`group`.is_disturb,`group`.is_topping,`group`.task_id,`group`.name_spelling_initial,`group`.order_spelling,`group`.bulletin_time,`group`.is_in_contact,`group`.regular_clear_state,`group`.is_mute_all,`group`.certification_status,group_member.group_id as member_id,user.name as nickname from `group` left join group_member on `group`.id = group_member.group_id left join user on group_member.user_id = user.id  where `group`.name like '%' || ? || '%' OR `group`.name_spelling like '%$' || ? || '%' OR `group`.name_spelling_initial like  '%' || ? || '%' OR user.name like '%' || ? || '%' OR user.name_spelling like '%$' || ? || '%' OR user.name_spelling_initial  like '%' || ? || '%' group by `group`.id order by user.name_spelling ";
    // Six arguments, one per LIKE in the WHERE clause, each bound to str below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null str binds NULL into each pattern; joining text with NULL gives NULL, so no LIKE is
    // true and the list comes back empty. An empty str turns the plain patterns into '%%', which
    // matches every non-NULL name.
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 2;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 3;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 4;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 5;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 6;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
      final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
      final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
      final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
      final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
      final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
      final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
      // member_id is an alias of group_member.group_id, so it holds the group's own id when a
      // member row joined and NULL when the group has no members; nickname is the picked member's
      // user name, NULL when no user row joined.
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      // Sized from the cursor count, which after GROUP BY is already one row per group.
      final List<SearchGroupMember> _result = new ArrayList<SearchGroupMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _tmpObject;
        // The group entity is built unless all twenty group columns in the row are NULL; one
        // non-NULL value, such as the id, is enough to build it.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfBulletin) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfMaxMemberCount) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfMemberProtection) && _cursor.isNull(_cursorIndexOfIsDisturb) && _cursor.isNull(_cursorIndexOfIsTopping) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfNameSpellingInitial) && _cursor.isNull(_cursorIndexOfOrderSpelling) && _cursor.isNull(_cursorIndexOfBulletinTime) && _cursor.isNull(_cursorIndexOfIsInContact) && _cursor.isNull(_cursorIndexOfRegularClearState) && _cursor.isNull(_cursorIndexOfIsMute) && _cursor.isNull(_cursorIndexOfCertiStatus))) {
          _tmpObject = new GroupEntity();
          _tmpObject.setId(_cursor.getString(_cursorIndexOfId));
          _tmpObject.setName(_cursor.getString(_cursorIndexOfName));
          _tmpObject.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
          _tmpObject.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
          }
          // The deletion date goes through the converter as in the other readers, with NULL
          // reaching it as null.
          _tmpObject.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
          _tmpObject.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
          _tmpObject.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
          _tmpObject.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
          _tmpObject.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
          _tmpObject.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
          _tmpObject.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
          _tmpObject.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
          _tmpObject.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
          _tmpObject.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
          _tmpObject.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
          _tmpObject.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
          _tmpObject.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
          _tmpObject.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
          _tmpObject.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
          _tmpObject.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
        }  else  {
          _tmpObject = null;
        }
        // A SearchGroupMember is added for every cursor row, even when its group entity came out
        // null.
        final SearchGroupMember _item;
        _item = new SearchGroupMember();
        _item.setMemberId(_cursor.getString(_cursorIndexOfMemberId));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickname));
        _item.setGroupEntity(_tmpObject);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the groups whose ids are in the array. The SQL text is built at call time because the
   * number of placeholders depends on the array length: for three ids it reads SELECT * FROM
   * `group` WHERE id IN (?,?,?) with three bound arguments. Ids with no row are absent from the
   * result, repeated ids do not repeat rows, and the order is whatever SQLite returns.
   */
  @Override
  public List<GroupEntity> getGroupInfoListSync(final String[] list) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `group` WHERE id IN (");
    // A null array throws NullPointerException here, before any query. An empty array gives 'IN
    // ()', which SQLite accepts and which matches no row, so the result is an empty list.
    final int _inputSize = list.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count always equals the placeholder count. SQLite limits how many parameters
    // one statement may bind, so an array longer than that limit makes the query fail.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound in array order, from index 1 upward, one per placeholder.
    int _argIndex = 1;
    for (String _item : list) {
      // A null element binds NULL, which equals no id, so it adds no row to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
      final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
      final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
      final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
      final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
      final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
      final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
      final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
      final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // Capacity comes from the cursor's row count, one GroupEntity per matching row.
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item_1;
        _item_1 = new GroupEntity();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
        _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
        _item_1.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
        _item_1.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
        _item_1.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        _item_1.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
        _item_1.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _item_1.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
        _item_1.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
        _item_1.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
        _item_1.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
        _item_1.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
        _item_1.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
        _item_1.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
        _item_1.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
        _item_1.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released here because, unlike the LiveData readers, nothing runs this
      // query again.
      _statement.release();
    }
  }

  /**
   * Same lookup as getGroupInfoListSync but takes a List; it also queries on the calling thread
   * and returns a plain list, not LiveData.
   */
  @Override
  public List<GroupEntity> getGroupInfoList(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `group` WHERE id IN (");
    // A null list throws NullPointerException at size(); an empty list gives 'IN ()' and an empty
    // result.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bound in the list's iteration order, one argument per placeholder, with null elements bound
    // as NULL.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
      final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
      final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
      final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
      final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
      final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
      final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
      final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
      final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item_1;
        _item_1 = new GroupEntity();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
        _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
        _item_1.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
        _item_1.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
        _item_1.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        _item_1.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
        _item_1.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _item_1.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
        _item_1.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
        _item_1.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
        _item_1.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
        _item_1.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
        _item_1.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
        _item_1.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
        _item_1.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
        _item_1.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same id lookup narrowed to rows with task_id > 0. For ids a and b, where a has task_id 3
   * and b has task_id 0, only a is returned; a NULL task_id is also left out, since NULL > 0 is
   * not true.
   */
  @Override
  public List<GroupEntity> getGroupInfoTopicList(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `group` WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The fixed condition is added after the closing parenthesis, so the argument count still
    // equals ids.size().
    _stringBuilder.append(") AND task_id > 0 ");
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
      final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
      final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
      final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
      final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
      final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
      final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
      final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
      final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item_1;
        _item_1 = new GroupEntity();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _item_1.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
        _item_1.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
        _item_1.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
        _item_1.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
        _item_1.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        _item_1.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
        _item_1.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _item_1.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
        _item_1.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
        _item_1.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
        _item_1.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
        _item_1.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
        _item_1.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
        _item_1.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
        _item_1.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
        // task_id is read with getInt, but the WHERE clause has already excluded rows whose value
        // would read as 0 here.
        _item_1.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of every row in the table, queried in full again each time the table is reported
   * changed; an empty table gives an empty list, never null.
   */
  @Override
  public LiveData<List<GroupEntity>> getAllGroupInfoList() {
    final String _sql = "SELECT * FROM `group`";
    // No arguments, so the pooled query is acquired with a count of 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"group"}, false, new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
          final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
          final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
          final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
          final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
          final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
          final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
          final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
          final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
          final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
          final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
          final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          // The whole list is rebuilt on every refresh, so observers always receive a new list
          // object.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
            _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
            _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
            _item.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
            _item.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
            _item.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            _item.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
            _item.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _item.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
            _item.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
            _item.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
            _item.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
            _item.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
            _item.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
            _item.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
            _item.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
            _item.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only once the callable is garbage-collected, for the same reason
      // as in getGroupInfo.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Holds only rows whose is_in_contact equals exactly 1. It refreshes on any change to the
   * `group` table, including changes to columns it does not filter on.
   */
  @Override
  public LiveData<List<GroupEntity>> getContactGroupInfoList() {
    // The condition is fixed in the SQL text, so the query binds no arguments.
    final String _sql = "SELECT * FROM `group` WHERE is_in_contact=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"group"}, false, new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
          final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
          final int _cursorIndexOfMaxMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
          final int _cursorIndexOfBulletin = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin");
          final int _cursorIndexOfBulletinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
          final int _cursorIndexOfIsInContact = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact");
          final int _cursorIndexOfRegularClearState = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state");
          final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all");
          final int _cursorIndexOfCertiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status");
          final int _cursorIndexOfMemberProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection");
          final int _cursorIndexOfIsDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb");
          final int _cursorIndexOfIsTopping = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
            _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
            _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
            _item.setMemberCount(_cursor.getInt(_cursorIndexOfMemberCount));
            _item.setMaxMemberCount(_cursor.getInt(_cursorIndexOfMaxMemberCount));
            _item.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            _item.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
            _item.setBulletinTime(_cursor.getLong(_cursorIndexOfBulletinTime));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _item.setDeletedAt(TypeConverters.fromTimestamp(_tmp));
            _item.setIsInContact(_cursor.getInt(_cursorIndexOfIsInContact));
            _item.setRegularClearState(_cursor.getInt(_cursorIndexOfRegularClearState));
            _item.setIsMute(_cursor.getInt(_cursorIndexOfIsMute));
            _item.setCertiStatus(_cursor.getInt(_cursorIndexOfCertiStatus));
            _item.setMemberProtection(_cursor.getInt(_cursorIndexOfMemberProtection));
            _item.setIsDisturb(_cursor.getInt(_cursorIndexOfIsDisturb));
            _item.setIsTopping(_cursor.getInt(_cursorIndexOfIsTopping));
            _item.setTaskId(_cursor.getInt(_cursorIndexOfTaskId));
            _result.add(_item);
          }
          // Rows with is_in_contact 0, 2 or NULL never reach this list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns is_in_contact for one group, or 0 when no row matches. A NULL column also reads as 0
   * through getInt, so a missing group and one not in contacts look the same.
   */
  @Override
  public int getGroupIsContactSync(final String groupId) {
    final String _sql = "SELECT is_in_contact from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 works because the SELECT names a single column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getRegularClearSync, this holds null both when no row matches and when the column is
   * NULL, so observers can tell those cases from a stored 0.
   */
  @Override
  public LiveData<Integer> getRegularClear(final String groupId) {
    final String _sql = "SELECT regular_clear_state from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"group"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The NULL check keeps a NULL column from turning into 0 as getInt alone would.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, since each refresh uses the same
        // bound query.
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of regular_clear_state for one group. It returns 0 for a missing row and for a
   * NULL value, so a stored 0 looks the same as an unknown group.
   */
  @Override
  public int getRegularClearSync(final String groupId) {
    final String _sql = "SELECT regular_clear_state from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are freed before the int is handed back, so the
      // caller keeps no database resources.
      _statement.release();
    }
  }
}
