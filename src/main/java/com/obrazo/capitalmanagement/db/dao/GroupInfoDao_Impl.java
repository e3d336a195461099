/*
 * Implements GroupInfoDao on a RoomDatabase. Writes go through insertion and deletion/update
 * adapters or shared prepared statements, each wrapped in a transaction that commits only once
 * setTransactionSuccessful is reached. Reads acquire a pooled RoomSQLiteQuery, run it through
 * DBUtil and map cursor rows onto GroupInfo setters. The five group_info columns are bound and
 * read in one fixed order: show_nickname is stored as 1 or 0, and the four text columns are bound
 * as NULL when their getter returns null. searchGroup also joins group_member_info and wraps each
 * row's group columns in a GroupInfo nested inside a SearchGroupMember.
 */
package com.obrazo.capitalmanagement.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.SearchGroupMember;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupInfoDao_Impl implements GroupInfoDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a new row whose key clashes with a stored row deletes that row and writes
  // this one in its place, rather than failing.
  private final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __deletionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  // Shared statements are reused across calls; each method that acquires one releases it in its
  // finally block, after the transaction has ended.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShowNicknameStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  // Builds every adapter and shared statement once against the given database; they are held for
  // the life of this DAO.
  public GroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_info` (`group_id`,`group_name`,`portrait_uri`,`show_nickname`,`group_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        // Each text getter is checked first because bindString needs a non-null value; a null
        // field is stored as SQL NULL.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUri());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isShowNickname() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getGroupType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupType());
        }
      }
    };
    this.__deletionAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are found by group_id alone, and the item's other fields are ignored. A null
        // group_id binds NULL, and group_id = NULL is never true in SQL, so nothing is deleted.
        return "DELETE FROM `group_info` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation stops the statement with an exception, and
        // because updateItem then never reaches setTransactionSuccessful, the transaction rolls
        // back.
        return "UPDATE OR ABORT `group_info` SET `group_id` = ?,`group_name` = ?,`portrait_uri` = ?,`show_nickname` = ?,`group_type` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUri());
        }
        final int _tmp;
        _tmp = value.isShowNickname() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getGroupType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupType());
        }
        // Placeholder 6 is the WHERE key and is filled from the same getter as placeholder 1. The
        // row is therefore matched on the item's group_id, and that value is written back
        // unchanged.
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupId());
        }
      }
    };
    // Like deleteItem, this statement matches group_id exactly.
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_info WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShowNicknameStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_info SET show_nickname= ? WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_info SET group_name = ? WHERE group_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(final GroupInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(final List<GroupInfo> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an exception part way through undoes the rows
      // already written. An empty list commits with no change.
      __insertionAdapterOfGroupInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final GroupInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were removed, but the count is dropped here, so deleting an
      // unknown group gives no signal.
      __deletionAdapterOfGroupInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final GroupInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose group_id matches no row updates nothing and raises no error.
      __updateAdapterOfGroupInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroup(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, because deleteGroup returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public int updateShowNicknameStatus(final String groupId, final boolean showNicknameStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowNicknameStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Uses the same conversion the adapters use when storing show_nickname, so reads see true for
    // any nonzero value.
    _tmp = showNicknameStatus ? 1 : 0;
    // Binding follows the SQL: the flag fills placeholder 1 and groupId fills placeholder 2, the
    // reverse of the parameter list.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      // Rows changed; 0 when no row has that groupId, for example updateShowNicknameStatus("g1",
      // true) on a table without g1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShowNicknameStatus.release(_stmt);
    }
  }

  @Override
  public int updateGroupName(final String groupId, final String groupName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    int _argIndex = 1;
    // groupName goes to placeholder 1 and groupId to placeholder 2, again reversed from the
    // signature. A null groupName sets the column to NULL.
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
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
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  @Override
  public GroupInfo getGroupById(final String groupId) {
    final String _sql = "SELECT * FROM group_info WHERE group_id=?";
    // Pooled query for one argument; it goes back to the pool only after the cursor is closed, in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, which never equals any group_id, so the method then returns null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfShowNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_nickname");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final GroupInfo _result;
      // Only the first row is mapped; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new GroupInfo();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _result.setPortraitUri(_tmpPortraitUri);
        final boolean _tmpShowNickname;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowNickname);
        // Any nonzero stored value reads as true: for example, 2 gives true and 0 gives false.
        _tmpShowNickname = _tmp != 0;
        _result.setShowNickname(_tmpShowNickname);
        final String _tmpGroupType;
        _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        _result.setGroupType(_tmpGroupType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchGroupMember> searchGroup(final String keywords) {
    // The keyword appears twice in the SQL, so it is bound to both placeholders. With keywords
    // "ab" both patterns become %ab%, while a null keyword makes both patterns NULL and no row
    // matches. The filter runs on each joined row. A group whose name matches therefore yields one
    // row per member, or one row with null member columns if it has none. A group matched only by
    // a nickname yields just the matching member rows.
    final String _sql = "SELECT group_info.group_id,group_info.group_name,group_info.portrait_uri,group_info.show_nickname,group_info.group_type,group_member_info.group_id as member_group_id,group_member_info.user_id as member_id,group_member_info.nickname as nickname from group_info left join group_member_info on group_info.group_id = group_member_info.group_id where group_info.group_name like '%' || ? || '%' OR group_member_info.nickname like '%' || ? || '%' order by group_info.group_name ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 2;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfShowNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_nickname");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      // Member columns are read through their aliases member_group_id and member_id, because both
      // tables have a column named group_id.
      final int _cursorIndexOfGroupId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "member_group_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      // Capacity is taken from the cursor's row count so the list does not have to grow while
      // filling.
      final List<SearchGroupMember> _result = new ArrayList<SearchGroupMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchGroupMember _item;
        final GroupInfo _tmpGroupEntity;
        // The nested GroupInfo is left null only when all five group columns are NULL in this row;
        // if any of them is present, it is built in full.
        if (! (_cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfShowNickname) && _cursor.isNull(_cursorIndexOfGroupType))) {
          _tmpGroupEntity = new GroupInfo();
          final String _tmpGroupId;
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          _tmpGroupEntity.setGroupId(_tmpGroupId);
          final String _tmpGroupName;
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          _tmpGroupEntity.setGroupName(_tmpGroupName);
          final String _tmpPortraitUri;
          _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
          _tmpGroupEntity.setPortraitUri(_tmpPortraitUri);
          final boolean _tmpShowNickname;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfShowNickname);
          _tmpShowNickname = _tmp != 0;
          _tmpGroupEntity.setShowNickname(_tmpShowNickname);
          final String _tmpGroupType;
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
          _tmpGroupEntity.setGroupType(_tmpGroupType);
        }  else  {
          _tmpGroupEntity = null;
        }
        _item = new SearchGroupMember();
        final String _tmpGroupId_1;
        // The member fields come from group_member_info and are null for a group row with no
        // joined member.
        _tmpGroupId_1 = _cursor.getString(_cursorIndexOfGroupId_1);
        _item.setGroupId(_tmpGroupId_1);
        final String _tmpMemberId;
        _tmpMemberId = _cursor.getString(_cursorIndexOfUserId);
        _item.setMemberId(_tmpMemberId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickName(_tmpNickName);
        // Each row becomes one SearchGroupMember, so the same group can appear in several items,
        // one per matching member row.
        _item.setGroupEntity(_tmpGroupEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both normal return
      // and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupInfo> getAll() {
    final String _sql = "SELECT * FROM group_info";
    // The query has no arguments, so the pooled query is acquired with size 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfShowNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_nickname");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      // Returns an empty list, not null, when the table has no rows. The query has no ORDER BY, so
      // row order is whatever SQLite returns.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupInfo _item;
        _item = new GroupInfo();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final boolean _tmpShowNickname;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowNickname);
        _tmpShowNickname = _tmp != 0;
        _item.setShowNickname(_tmpShowNickname);
        final String _tmpGroupType;
        _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        _item.setGroupType(_tmpGroupType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
