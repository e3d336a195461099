/*
 * Declares a Room database of five entity tables at schema version 1, with one DAO accessor per
 * table. exportSchema false means Room writes no schema file for this version.
 */
package com.obrazo.capitalmanagement.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.obrazo.capitalmanagement.db.dao.CustomNotificationDao;
import com.obrazo.capitalmanagement.db.dao.GroupInfoDao;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.dao.UploadHistoryDao;
import com.obrazo.capitalmanagement.db.dao.UserInfoDao;
import com.obrazo.capitalmanagement.db.entity.CustomNotification;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UploadHistory;
import com.obrazo.capitalmanagement.db.entity.UserInfo;

/**
 * The app's local database. Room finds the generated AppDatabase_Impl by name.
 */
@Database(entities = {UserInfo.class, GroupInfo.class, GroupMemberInfo.class, UploadHistory.class,
        CustomNotification.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Each accessor is implemented in AppDatabase_Impl, which creates the DAO on first call and
    // returns that same instance afterward.
    public abstract UserInfoDao userInfoDao();

    public abstract GroupInfoDao groupInfoDao();

    public abstract GroupMemberInfoDao groupMemberInfoDao();

    public abstract UploadHistoryDao uploadHistoryDao();

    public abstract CustomNotificationDao customNotificationDao();
}
