/*
 * Implements CustomNotificationDao on a RoomDatabase. Each write has an adapter or shared
 * statement that is built once and reused. Every write runs inside its own transaction, opened
 * with beginTransaction and closed in a finally block, so a statement that throws leaves the
 * transaction unmarked and its changes are rolled back. The read binds msg_type, runs the query
 * through DBUtil and maps the first cursor row to a CustomNotification. Both columns, msg_type and
 * num, are bound and read as integers.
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

import com.obrazo.capitalmanagement.db.entity.CustomNotification;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomNotificationDao_Impl implements CustomNotificationDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: an item whose key clashes with a stored row replaces that row instead of
  // failing.
  private final EntityInsertionAdapter<CustomNotification> __insertionAdapterOfCustomNotification;

  private final EntityDeletionOrUpdateAdapter<CustomNotification> __deletionAdapterOfCustomNotification;

  private final EntityDeletionOrUpdateAdapter<CustomNotification> __updateAdapterOfCustomNotification;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNum;

  public CustomNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomNotification = new EntityInsertionAdapter<CustomNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `custom_notification` (`msg_type`,`num`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotification value) {
        stmt.bindLong(1, value.getMsgType());
        stmt.bindLong(2, value.getNum());
      }
    };
    this.__deletionAdapterOfCustomNotification = new EntityDeletionOrUpdateAdapter<CustomNotification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `custom_notification` WHERE `msg_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotification value) {
        stmt.bindLong(1, value.getMsgType());
      }
    };
    // Deletion and update both find the row by msg_type alone. The update binds msg_type twice, as
    // the new value and in the WHERE clause, so a stored row is overwritten only when its msg_type
    // equals the item's.
    this.__updateAdapterOfCustomNotification = new EntityDeletionOrUpdateAdapter<CustomNotification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `custom_notification` SET `msg_type` = ?,`num` = ? WHERE `msg_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotification value) {
        stmt.bindLong(1, value.getMsgType());
        stmt.bindLong(2, value.getNum());
        stmt.bindLong(3, value.getMsgType());
      }
    };
    // Reused across calls to updateNum; every acquire is paired with a release so the next call
    // can take the statement again.
    this.__preparedStmtOfUpdateNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE custom_notification SET num= ? WHERE msg_type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(final CustomNotification item) {
    // Guards against being called while a suspending transaction is active, since this blocking
    // call cannot take part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomNotification.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(final List<CustomNotification> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception on any item also undoes the items
      // written before it. An empty list commits with no change.
      __insertionAdapterOfCustomNotification.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final CustomNotification item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final CustomNotification item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the item's msg_type, nothing changes and no error is raised; the count from
      // handle is not returned.
      __updateAdapterOfCustomNotification.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNum(final int msgType, final int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNum.acquire();
    int _argIndex = 1;
    // Parameters follow the SQL text, not the method signature: num fills placeholder 1 and
    // msgType placeholder 2. For example, updateNum(3, 5) runs SET num = 5 WHERE msg_type = 3.
    _stmt.bindLong(_argIndex, num);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next caller.
      __preparedStmtOfUpdateNum.release(_stmt);
    }
  }

  @Override
  public CustomNotification getNotification(final int msgType) {
    final String _sql = "SELECT * FROM custom_notification WHERE msg_type=?";
    // Pooled query object sized for one argument, handed back in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final CustomNotification _result;
      // Only the first row is read; when no row matches, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _result = new CustomNotification(_tmpMsgType,_tmpNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both normal return
      // and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
