/*
 * Stores, changes and reads group members in the group_member_info table, where a member is
 * identified by its group_id and user_id pair. The constructor builds three entity adapters
 * (insert, delete, update) and two shared delete statements once, and every call reuses them. Each
 * write method runs one statement inside a transaction that commits only if no exception is
 * thrown. Each read method binds its arguments, copies the cursor rows into GroupMemberInfo
 * objects, then closes the cursor and releases the query in a finally block. Null string arguments
 * and fields are bound as SQL NULL.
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

import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GroupMemberInfoDao_Impl implements GroupMemberInfoDao {
  /**
   * Database that every adapter and statement below is tied to; it supplies the transactions and
   * runs the queries.
   */
  private final RoomDatabase __db;

  /**
   * Its INSERT OR REPLACE statement replaces a row that clashes with a key or unique constraint
   * instead of failing.
   */
  private final EntityInsertionAdapter<GroupMemberInfo> __insertionAdapterOfGroupMemberInfo;

  /**
   * Deletes the row that matches the passed object's group_id and user_id; the object's other
   * fields are not bound.
   */
  private final EntityDeletionOrUpdateAdapter<GroupMemberInfo> __deletionAdapterOfGroupMemberInfo;

  /**
   * UPDATE OR ABORT: a constraint failure throws, so updateItem never marks its transaction
   * successful and the change rolls back.
   */
  private final EntityDeletionOrUpdateAdapter<GroupMemberInfo> __updateAdapterOfGroupMemberInfo;

  /**
   * Shared statements are compiled once and handed out through acquire(); each caller must
   * release() its statement so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  public GroupMemberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfo = new EntityInsertionAdapter<GroupMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders are filled by index in bind() below, so column order here and bind
        // indices 1 to 6 must change together.
        return "INSERT OR REPLACE INTO `group_member_info` (`group_id`,`user_id`,`nickname`,`portrait_uri`,`join_time`,`role`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfo value) {
        // A null field is bound with bindNull instead of being passed to bindString.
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
        if (value.getJoinTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJoinTime());
        }
        // role is a primitive int, so it needs no null check and is widened to a long for binding.
        stmt.bindLong(6, value.getRole());
      }
    };
    this.__deletionAdapterOfGroupMemberInfo = new EntityDeletionOrUpdateAdapter<GroupMemberInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_member_info` WHERE `group_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfo value) {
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
      }
    };
    this.__updateAdapterOfGroupMemberInfo = new EntityDeletionOrUpdateAdapter<GroupMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 carry the new values and 7 to 8 the key for the WHERE clause.
        return "UPDATE OR ABORT `group_member_info` SET `group_id` = ?,`user_id` = ?,`nickname` = ?,`portrait_uri` = ?,`join_time` = ?,`role` = ? WHERE `group_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfo value) {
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
        if (value.getJoinTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJoinTime());
        }
        stmt.bindLong(6, value.getRole());
        // Parameters 7 and 8 repeat the object's own ids, so the row updated is the one whose ids
        // equal its new ids. Updating (g1, u1) with a new nickname matches WHERE group_id='g1' AND
        // user_id='u1'; the ids themselves can't be changed this way, and if no such row exists
        // nothing is updated.
        if (value.getGroupId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteGroupMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every member row of one group, whatever the user.
        final String _query = "DELETE FROM group_member_info where group_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member_info where group_id=? And user_id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(GroupMemberInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<GroupMemberInfo> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(GroupMemberInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle() returns is discarded, so deleting a member that
      // isn't stored passes silently.
      __deletionAdapterOfGroupMemberInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(GroupMemberInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is discarded here too, so an update that matches no row is
      // silent.
      __updateAdapterOfGroupMemberInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupMembers(String groupId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins; the statement is released in the finally
    // block whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMembers.acquire();
    int _argIndex = 1;
    // A null groupId binds NULL, and in SQL group_id=NULL is never true, so the call deletes no
    // rows.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement is returned to the shared slot only after
      // the transaction is finished.
      __preparedStmtOfDeleteGroupMembers.release(_stmt);
    }
  }

  @Override
  public void deleteGroupMember(String groupId, String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // userId fills the second placeholder; as with groupId, a null value matches no row.
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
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
  public List<GroupMemberInfo> getGroupMemberList(String groupId) {
    // Rows come back ordered by join_time ascending, and members with the same join_time come back
    // with the higher role first: for two members who joined at the same time with roles 1 and 2,
    // role 2 is listed first.
    final String _sql = "SELECT * FROM group_member_info where group_id=? ORDER BY join_time asc ,role desc ";
    // The second argument is the number of bind placeholders in the SQL, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor must be closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // The list is sized to the row count, and a group with no members yields an empty list,
      // never null.
      final List<GroupMemberInfo> _result = new ArrayList<GroupMemberInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMemberInfo _item;
        _item = new GroupMemberInfo();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpJoinTime;
        _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final int _tmpRole;
        // role is read with getInt.
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GroupMemberInfo getMemberById(String groupId, String userId) {
    final String _sql = "SELECT * FROM group_member_info WHERE group_id=? And user_id=?";
    // Two placeholders: group_id and user_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final GroupMemberInfo _result;
      // Only the first matching row is read; a pair with no stored row returns null.
      if(_cursor.moveToFirst()) {
        _result = new GroupMemberInfo();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _result.setPortraitUri(_tmpPortraitUri);
        final String _tmpJoinTime;
        _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
        _result.setJoinTime(_tmpJoinTime);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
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
  public List<GroupMemberInfo> getAll() {
    final String _sql = "SELECT * FROM group_member_info";
    // No arguments are bound, so the placeholder count is zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // An empty table yields an empty list.
      final List<GroupMemberInfo> _result = new ArrayList<GroupMemberInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMemberInfo _item;
        _item = new GroupMemberInfo();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpJoinTime;
        _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
