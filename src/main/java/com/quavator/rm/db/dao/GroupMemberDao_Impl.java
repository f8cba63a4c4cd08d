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

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.db.model.GroupMemberInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberDao_Impl implements GroupMemberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupMemberInfoEntity> __insertionAdapterOfGroupMemberInfoEntity;

  private final EntityInsertionAdapter<GroupMember> __insertionAdapterOfGroupMember;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  public GroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfoEntity = new EntityInsertionAdapter<GroupMemberInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member`(`group_id`,`user_id`,`nickname`,`portrait_uri`,`role`,`nickname_spelling`,`create_time`,`update_time`,`join_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfoEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitUri());
        }
        stmt.bindLong(5, value.getRole());
        if (value.getNickNameSpelling() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickNameSpelling());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getJoinTime());
      }
    };
    this.__insertionAdapterOfGroupMember = new EntityInsertionAdapter<GroupMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member`(`group_id`,`user_id`,`nickname`,`portrait_uri`,`role`,`nickname_spelling`,`join_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMember value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getGroupNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupNickName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitUri());
        }
        stmt.bindLong(5, value.getRole());
        if (value.getGroupNickNameSpelling() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupNickNameSpelling());
        }
        stmt.bindLong(7, value.getJoinTime());
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member where group_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertGroupMemberList(List<GroupMemberInfoEntity> infoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberInfoEntity.insert(infoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void InsertUserList(List<GroupMember> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMember.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupMember(String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
    if (groupId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupMember.release(_stmt);
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(String groupId) {
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,portrait_uri FROM group_member where group_id=? ORDER BY role,join_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupMember _item;
        _item = new GroupMember();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupNickName;
        _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setGroupNickName(_tmpGroupNickName);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpJoinTime;
        _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final String _tmpGroupNickNameSpelling;
        _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNickNameSpelling);
        _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getGroupIdListByUserId(String userId) {
    final String _sql = "SELECT group_member.group_id FROM group_member INNER JOIN user ON group_member.user_id = user.id where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(String groupId, String nickName) {
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, group_member.nickname_spelling,group_member.portrait_uri FROM group_member where group_id=? and (group_member.nickname like '%' || ? || '%' )ORDER BY role ,join_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    if (nickName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, nickName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupMember _item;
        _item = new GroupMember();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupNickName;
        _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setGroupNickName(_tmpGroupNickName);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpJoinTime;
        _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final String _tmpGroupNickNameSpelling;
        _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNickNameSpelling);
        _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteGroupMember(String groupId, List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM group_member where group_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and user_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
