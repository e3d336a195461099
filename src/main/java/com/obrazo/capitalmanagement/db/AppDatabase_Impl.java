/*
 * Backs AppDatabase with a Room open helper that creates the five tables in a new file, checks on
 * each open that every existing table has the expected columns and keys, and drops the tables when
 * Room rebuilds destructively. RoomOpenHelper calls the delegate's hooks while SQLite opens the
 * file: createAllTables and onCreate for a new file, the migration hooks around upgrades,
 * onValidateSchema to compare layouts, and onOpen to keep the open database and set up
 * invalidation tracking. Each DAO accessor builds its implementation lazily, once, under a lock.
 * clearAllTables empties every table inside one transaction.
 */
package com.obrazo.capitalmanagement.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.obrazo.capitalmanagement.db.dao.UserInfoDao;
import com.obrazo.capitalmanagement.db.dao.UserInfoDao_Impl;
import com.obrazo.capitalmanagement.db.dao.GroupInfoDao;
import com.obrazo.capitalmanagement.db.dao.GroupInfoDao_Impl;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao_Impl;
import com.obrazo.capitalmanagement.db.dao.UploadHistoryDao;
import com.obrazo.capitalmanagement.db.dao.UploadHistoryDao_Impl;
import com.obrazo.capitalmanagement.db.dao.CustomNotificationDao;
import com.obrazo.capitalmanagement.db.dao.CustomNotificationDao_Impl;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room-generated implementation of AppDatabase: creates and validates the five tables and hands
 * out one instance of each DAO implementation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile, so the unlocked null check in its accessor sees an instance that
  // another thread fully published inside synchronized(this).
  private volatile UserInfoDao _userInfoDao;

  private volatile GroupInfoDao _groupInfoDao;

  private volatile GroupMemberInfoDao _groupMemberInfoDao;

  private volatile UploadHistoryDao _uploadHistoryDao;

  private volatile CustomNotificationDao _customNotificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper is the SQLite open callback. The Delegate version 1 must equal the @Database
    // version. The two hash strings passed at the end let RoomOpenHelper compare this schema with
    // the one recorded in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE in this method uses IF NOT EXISTS, so running it against a file that
        // already has a table leaves that table and its rows as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`userId` TEXT NOT NULL, `userNick` TEXT, `userIcon` TEXT, `isFriend` INTEGER NOT NULL, `isCustomService` INTEGER NOT NULL, `isBlack` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_info` (`group_id` TEXT NOT NULL, `group_name` TEXT, `portrait_uri` TEXT, `show_nickname` INTEGER NOT NULL, `group_type` TEXT, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_info` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `portrait_uri` TEXT, `join_time` TEXT, `role` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        // AUTOINCREMENT makes SQLite keep a counter in sqlite_sequence, so ids of deleted rows are
        // not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileType` INTEGER NOT NULL, `fileKey` TEXT, `videoId` TEXT, `uploadStatus` INTEGER NOT NULL, `originalPath` TEXT, `compressedPath` TEXT, `cardId` TEXT, `resourceId` TEXT)");
        // msg_type alone is the key, so the table holds at most one num per message type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_notification` (`msg_type` INTEGER NOT NULL, `num` INTEGER NOT NULL, PRIMARY KEY(`msg_type`))");
        // room_master_table keeps the identity hash written on the next line. RoomOpenHelper reads
        // it on later opens to detect a file whose schema does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03f70f1cfceb774126df48187283798b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table stays, and its row is
        // replaced by the INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `group_info`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_info`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_history`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_notification`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored first, so the tracker setup and the callbacks below work
        // against this open database. internalInitInvalidationTracker prepares the tracker's
        // bookkeeping on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before migrations run. createAllTables creates
        // none, so with this schema there are normally none to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type affinity, not-null flag, position in the primary key (0
        // when not part of it) and default value. userId is the only key column, so it alone has
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userNick", new TableInfo.Column("userNick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userIcon", new TableInfo.Column("userIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isFriend", new TableInfo.Column("isFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isCustomService", new TableInfo.Column("isCustomService", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isBlack", new TableInfo.Column("isBlack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // TableInfo.read inspects the table as it exists in the file, and equals compares columns,
        // foreign keys and indices. The first table that differs ends validation with a failed
        // result whose message shows the expected and found layouts.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.obrazo.capitalmanagement.db.entity.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }

        final HashMap<String, TableInfo.Column> _columnsGroupInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsGroupInfo.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("show_nickname", new TableInfo.Column("show_nickname", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("group_type", new TableInfo.Column("group_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupInfo = new TableInfo("group_info", _columnsGroupInfo, _foreignKeysGroupInfo, _indicesGroupInfo);
        final TableInfo _existingGroupInfo = TableInfo.read(_db, "group_info");
        if (! _infoGroupInfo.equals(_existingGroupInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "group_info(com.obrazo.capitalmanagement.db.entity.GroupInfo).\n"
                  + " Expected:\n" + _infoGroupInfo + "\n"
                  + " Found:\n" + _existingGroupInfo);
        }

        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfo = new HashMap<String, TableInfo.Column>(6);
        // The key is group_id then user_id, so their positions are 1 and 2, matching PRIMARY
        // KEY(group_id, user_id) in createAllTables.
        _columnsGroupMemberInfo.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("join_time", new TableInfo.Column("join_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberInfo = new TableInfo("group_member_info", _columnsGroupMemberInfo, _foreignKeysGroupMemberInfo, _indicesGroupMemberInfo);
        final TableInfo _existingGroupMemberInfo = TableInfo.read(_db, "group_member_info");
        if (! _infoGroupMemberInfo.equals(_existingGroupMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member_info(com.obrazo.capitalmanagement.db.entity.GroupMemberInfo).\n"
                  + " Expected:\n" + _infoGroupMemberInfo + "\n"
                  + " Found:\n" + _existingGroupMemberInfo);
        }

        final HashMap<String, TableInfo.Column> _columnsUploadHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsUploadHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("compressedPath", new TableInfo.Column("compressedPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadHistory.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadHistory = new TableInfo("upload_history", _columnsUploadHistory, _foreignKeysUploadHistory, _indicesUploadHistory);
        final TableInfo _existingUploadHistory = TableInfo.read(_db, "upload_history");
        if (! _infoUploadHistory.equals(_existingUploadHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_history(com.obrazo.capitalmanagement.db.entity.UploadHistory).\n"
                  + " Expected:\n" + _infoUploadHistory + "\n"
                  + " Found:\n" + _existingUploadHistory);
        }

        final HashMap<String, TableInfo.Column> _columnsCustomNotification = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomNotification.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomNotification.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomNotification = new TableInfo("custom_notification", _columnsCustomNotification, _foreignKeysCustomNotification, _indicesCustomNotification);
        final TableInfo _existingCustomNotification = TableInfo.read(_db, "custom_notification");
        if (! _infoCustomNotification.equals(_existingCustomNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_notification(com.obrazo.capitalmanagement.db.entity.CustomNotification).\n"
                  + " Expected:\n" + _infoCustomNotification + "\n"
                  + " Found:\n" + _existingCustomNotification);
        }
        // Reached only when all five tables matched. A false result at any earlier check makes the
        // open fail instead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "03f70f1cfceb774126df48187283798b", "e7002c402fc141f11ed10290beb6b862");
    // The helper configuration reuses the context and database name from the Room builder. A null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides which SQLite implementation opens the file. It calls
    // the callback above on create, upgrade and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or database views are declared. The varargs
    // list names the five tables whose changes the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info","group_info","group_member_info","upload_history","custom_notification");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction: setTransactionSuccessful is reached only if every
      // delete succeeds, otherwise endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `group_info`");
      _db.execSQL("DELETE FROM `group_member_info`");
      _db.execSQL("DELETE FROM `upload_history`");
      _db.execSQL("DELETE FROM `custom_notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to shrink it and cannot run inside a transaction. It is skipped
      // when an outer transaction is still open, for example when clearAllTables is called from
      // within runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check under the lock keeps two threads from each creating a UserInfoDao_Impl. The
    // four accessors below use the same pattern.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public GroupInfoDao groupInfoDao() {
    if (_groupInfoDao != null) {
      return _groupInfoDao;
    } else {
      synchronized(this) {
        if(_groupInfoDao == null) {
          _groupInfoDao = new GroupInfoDao_Impl(this);
        }
        return _groupInfoDao;
      }
    }
  }

  @Override
  public GroupMemberInfoDao groupMemberInfoDao() {
    if (_groupMemberInfoDao != null) {
      return _groupMemberInfoDao;
    } else {
      synchronized(this) {
        if(_groupMemberInfoDao == null) {
          _groupMemberInfoDao = new GroupMemberInfoDao_Impl(this);
        }
        return _groupMemberInfoDao;
      }
    }
  }

  @Override
  public UploadHistoryDao uploadHistoryDao() {
    if (_uploadHistoryDao != null) {
      return _uploadHistoryDao;
    } else {
      synchronized(this) {
        if(_uploadHistoryDao == null) {
          _uploadHistoryDao = new UploadHistoryDao_Impl(this);
        }
        return _uploadHistoryDao;
      }
    }
  }

  @Override
  public CustomNotificationDao customNotificationDao() {
    if (_customNotificationDao != null) {
      return _customNotificationDao;
    } else {
      synchronized(this) {
        if(_customNotificationDao == null) {
          _customNotificationDao = new CustomNotificationDao_Impl(this);
        }
        return _customNotificationDao;
      }
    }
  }
}
