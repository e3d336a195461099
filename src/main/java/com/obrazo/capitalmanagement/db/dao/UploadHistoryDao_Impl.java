/*
 * Implements UploadHistoryDao on Room by turning UploadHistory objects into rows of the
 * upload_history table and back. Writes use adapters and shared statements built once in the
 * constructor and reused on every call. Each write runs in its own transaction, which commits only
 * if the statement finishes without throwing. Reads bind their arguments into a pooled query, walk
 * the cursor, and copy the nine columns into new UploadHistory objects through setters. Single-row
 * lookups return the first row or null, and list lookups return a list that may be empty. Every
 * pooled statement or query is released in a finally block so later calls can reuse it.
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

import com.obrazo.capitalmanagement.db.entity.UploadHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UploadHistoryDao_Impl implements UploadHistoryDao {
  /**
   * Database that every adapter and statement below is bound to. It also supplies the begin,
   * mark-successful and end transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Serializes an UploadHistory into the nine-column INSERT OR REPLACE statement and serves both
   * insertItem and insertItems.
   */
  private final EntityInsertionAdapter<UploadHistory> __insertionAdapterOfUploadHistory;

  /**
   * Removes a row matched on id alone, so every other field of the passed item is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<UploadHistory> __deletionAdapterOfUploadHistory;

  /**
   * Rewrites all nine columns of the row whose id equals the item's id.
   */
  private final EntityDeletionOrUpdateAdapter<UploadHistory> __updateAdapterOfUploadHistory;

  /**
   * Compiled once and lent out by acquire; each call hands it back with release. This and the two
   * statements below are created in the constructor and reused for the lifetime of the DAO.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByFileKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByVideoId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCompressedPath;

  /**
   * Builds all adapters and shared statements up front; each one prepares its SQL from createQuery
   * when it is first used.
   */
  public UploadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadHistory = new EntityInsertionAdapter<UploadHistory>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a row that conflicts on a unique or primary key is deleted
        // before the new row is written. nullif(?, 0) turns a bound id of 0 into NULL, so a new
        // item with no id is never stored under 0. When id is an INTEGER PRIMARY KEY, SQLite then
        // assigns the next rowid.
        return "INSERT OR REPLACE INTO `upload_history` (`id`,`fileType`,`fileKey`,`videoId`,`uploadStatus`,`originalPath`,`compressedPath`,`cardId`,`resourceId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadHistory value) {
        // Parameter indexes are 1-based and must follow the column order in the INSERT text.
        // Reordering either side alone would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileType());
        // Nullable strings are bound as SQL NULL explicitly because bindString rejects a null
        // value with IllegalArgumentException. The same pattern repeats for each nullable column
        // below.
        if (value.getFileKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileKey());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoId());
        }
        stmt.bindLong(5, value.getUploadStatus());
        if (value.getOriginalPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOriginalPath());
        }
        if (value.getCompressedPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompressedPath());
        }
        if (value.getCardId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardId());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResourceId());
        }
      }
    };
    this.__deletionAdapterOfUploadHistory = new EntityDeletionOrUpdateAdapter<UploadHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadHistory value) {
        // Only the primary key is bound. An item whose id is not in the table deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUploadHistory = new EntityDeletionOrUpdateAdapter<UploadHistory>(__db) {
      @Override
      public String createQuery() {
        // Under OR ABORT, a constraint violation undoes this statement and throws. The exception
        // skips setTransactionSuccessful in updateItem, so the whole transaction rolls back.
        return "UPDATE OR ABORT `upload_history` SET `id` = ?,`fileType` = ?,`fileKey` = ?,`videoId` = ?,`uploadStatus` = ?,`originalPath` = ?,`compressedPath` = ?,`cardId` = ?,`resourceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileType());
        if (value.getFileKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileKey());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoId());
        }
        stmt.bindLong(5, value.getUploadStatus());
        if (value.getOriginalPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOriginalPath());
        }
        if (value.getCompressedPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompressedPath());
        }
        if (value.getCardId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardId());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResourceId());
        }
        // Parameter 10 is the WHERE key. Example: an item with id 7 binds SET id = 7 … WHERE id =
        // 7, so the key never changes. An id that is not present updates zero rows without any
        // error.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfUpdateStatusByFileKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status first, then fileKey, and updateStatusByFileKey binds them in
        // that order.
        final String _query = "UPDATE upload_history SET uploadStatus = ? WHERE fileKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusByVideoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE upload_history SET uploadStatus = ? WHERE videoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompressedPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new path comes first and the fileKey second, which is the reverse of the argument
        // order of updateCompressedPath.
        final String _query = "UPDATE upload_history SET compressedPath = ? WHERE fileKey = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(UploadHistory item) {
    // Checks that this blocking call is not running inside a Room suspending transaction before it
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadHistory.insert(item);
      // Marks the transaction successful only after insert returns. If insert throws,
      // endTransaction rolls back the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<UploadHistory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes once per element inside a single transaction. If the third of five
      // items fails, the first two are rolled back as well. An empty list commits nothing.
      __insertionAdapterOfUploadHistory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(UploadHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method discards it.
      __deletionAdapterOfUploadHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(UploadHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so callers cannot tell whether any row
      // matched the item's id.
      __updateAdapterOfUploadHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatusByFileKey(String fileKey, int status) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. It is released in
    // the finally block only after endTransaction, so it is not handed to another caller while
    // still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByFileKey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (fileKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileKey);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the UPDATE touched, and that count becomes the
      // return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByFileKey.release(_stmt);
    }
  }

  @Override
  public int updateStatusByVideoId(String videoId, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByVideoId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByVideoId.release(_stmt);
    }
  }

  @Override
  public int updateCompressedPath(String fileKey, String newPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompressedPath.acquire();
    int _argIndex = 1;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 2;
    if (fileKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileKey);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCompressedPath.release(_stmt);
    }
  }

  @Override
  public List<UploadHistory> getUnSuccessHistory() {
    // Selects each row whose uploadStatus differs from 1. The insert and update adapters always
    // bind uploadStatus as a number, so rows written through them are never left out because of a
    // NULL status.
    final String _sql = "SELECT * FROM upload_history WHERE uploadStatus != 1";
    // Takes a pooled query object sized for zero arguments. It is returned to the pool by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      // Capacity is preset to the row count. A query with no matches returns an empty list rather
      // than null.
      final List<UploadHistory> _result = new ArrayList<UploadHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadHistory _item;
        _item = new UploadHistory();
        // A new object is filled for each row through setters, so callers never share instances
        // between calls.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _item.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _item.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _item.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps also run
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadHistory getHistoryByFileKey(String fileKey) {
    final String _sql = "SELECT * FROM upload_history WHERE fileKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      // moveToFirst is false on an empty cursor, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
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
  public UploadHistory getHistoryByVideoId(String videoId) {
    final String _sql = "SELECT * FROM upload_history WHERE videoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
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
  public UploadHistory getHistoryByResourceId(String resourceId) {
    final String _sql = "SELECT * FROM upload_history WHERE resourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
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
  public List<UploadHistory> getHistoriesByResourceId(String resourceId) {
    final String _sql = "SELECT * FROM upload_history WHERE resourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final List<UploadHistory> _result = new ArrayList<UploadHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadHistory _item;
        _item = new UploadHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _item.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _item.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _item.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadHistory getHistoryByCardId(String cardId) {
    final String _sql = "SELECT * FROM upload_history WHERE cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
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
  public UploadHistory getHistory(String key) {
    final String _sql = "SELECT * FROM upload_history WHERE videoId = ? OR fileKey = ?";
    // The argument count 2 must match the two placeholders in the SQL text above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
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
  public UploadHistory getHistory(int id) {
    final String _sql = "SELECT * FROM upload_history WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
      final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final UploadHistory _result;
      // At most one row can match a primary key. The result is either that row mapped to an
      // UploadHistory, or null.
      if(_cursor.moveToFirst()) {
        _result = new UploadHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setUploadStatus(_cursor.getInt(_cursorIndexOfUploadStatus));
        _result.setOriginalPath(_cursor.getString(_cursorIndexOfOriginalPath));
        _result.setCompressedPath(_cursor.getString(_cursorIndexOfCompressedPath));
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as the other reads: the cursor is closed, then the pooled query is
      // released, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
