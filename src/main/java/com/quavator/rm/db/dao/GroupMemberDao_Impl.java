package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.room.b.a_2;
import androidx.room.b.d_2;
import androidx.room.b_2;
import androidx.room.g;
import androidx.room.j;
import androidx.room.l;
import androidx.sqlite.db.f;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.db.model.GroupMemberInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberDao_Impl implements GroupMemberDao {
  private final g __db;

  private final b_2<GroupMemberInfoEntity> __insertionAdapterOfGroupMemberInfoEntity;

  private final l __preparedStmtOfDeleteGroupMember;

  public GroupMemberDao_Impl(g __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfoEntity = new b_2<GroupMemberInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member`(`group_id`,`user_id`,`nickname`,`portrait_uri`,`role`,`nickname_spelling`,`create_time`,`update_time`,`join_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, GroupMemberInfoEntity value) {
        if (value.getGroupId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getNickName());
        }
        if (value.getPortraitUri() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getPortraitUri());
        }
        stmt.a(5, value.getRole());
        if (value.getNickNameSpelling() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getNickNameSpelling());
        }
        stmt.a(7, value.getCreateTime());
        stmt.a(8, value.getUpdateTime());
        stmt.a(9, value.getJoinTime());
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new l(__db) {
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
  public void deleteGroupMember(String groupId) {
    __db.assertNotSuspendingTransaction();
    final f _stmt = __preparedStmtOfDeleteGroupMember.acquire();
    if (groupId == null) {
      _stmt.a(1);
    } else {
      _stmt.a(1, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupMember.release(_stmt);
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(String groupId) {
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,portrait_uri FROM group_member where group_id=? ORDER BY role,join_time";
    final j _statement = j.a(_sql, 1);
    if (groupId == null) {
      _statement.a(1);
    } else {
      _statement.a(1, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.b.b_2.a(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = a_2.a(_cursor, "user_id");
      final int _cursorIndexOfGroupId = a_2.a(_cursor, "group_id");
      final int _cursorIndexOfNickName = a_2.a(_cursor, "nickname");
      final int _cursorIndexOfRole = a_2.a(_cursor, "role");
      final int _cursorIndexOfJoinTime = a_2.a(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = a_2.a(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = a_2.a(_cursor, "portrait_uri");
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
      _statement.a();
    }
  }

  @Override
  public List<String> getGroupIdListByUserId(String userId) {
    final String _sql = "SELECT group_member.group_id FROM group_member INNER JOIN user ON group_member.user_id = user.id where user_id=?";
    final j _statement = j.a(_sql, 1);
    if (userId == null) {
      _statement.a(1);
    } else {
      _statement.a(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.b.b_2.a(__db, _statement, false);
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
      _statement.a();
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(String groupId, String nickName) {
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, group_member.nickname_spelling,group_member.portrait_uri FROM group_member where group_id=? and (group_member.nickname like '%' || ? || '%' )ORDER BY role ,join_time";
    final j _statement = j.a(_sql, 2);
    if (groupId == null) {
      _statement.a(1);
    } else {
      _statement.a(1, groupId);
    }
    if (nickName == null) {
      _statement.a(2);
    } else {
      _statement.a(2, nickName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.b.b_2.a(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = a_2.a(_cursor, "user_id");
      final int _cursorIndexOfGroupId = a_2.a(_cursor, "group_id");
      final int _cursorIndexOfNickName = a_2.a(_cursor, "nickname");
      final int _cursorIndexOfRole = a_2.a(_cursor, "role");
      final int _cursorIndexOfJoinTime = a_2.a(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = a_2.a(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = a_2.a(_cursor, "portrait_uri");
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
      _statement.a();
    }
  }

  @Override
  public void deleteGroupMember(String groupId, List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = d_2.a();
    _stringBuilder.append("DELETE FROM group_member where group_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and user_id in (");
    final int _inputSize = ids.size();
    d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.a(_argIndex);
    } else {
      _stmt.a(_argIndex, groupId);
    }
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
