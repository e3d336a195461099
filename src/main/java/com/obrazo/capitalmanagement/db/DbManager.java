package com.obrazo.capitalmanagement.db;

import android.content.Context;

import androidx.room.Room;

import com.obrazo.capitalmanagement.db.dao.CustomNotificationDao;
import com.obrazo.capitalmanagement.db.dao.GroupInfoDao;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.dao.UploadHistoryDao;
import com.obrazo.capitalmanagement.db.dao.UserInfoDao;

/**
 * Holds the one AppDatabase of the process. Main-thread queries are allowed because several
 * callers read single rows on the UI thread.
 */
public class DbManager {
    private static final String DB_NAME = "capital_management.db";

    private static volatile DbManager instance;

    private final AppDatabase database;

    private DbManager(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Only the first call uses context, and only its application context.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public UserInfoDao getUserDao() {
        return database.userInfoDao();
    }

    public GroupInfoDao getGroupInfoDao() {
        return database.groupInfoDao();
    }

    public GroupMemberInfoDao getGroupMemberDao() {
        return database.groupMemberInfoDao();
    }

    public UploadHistoryDao getUploadHistoryDao() {
        return database.uploadHistoryDao();
    }

    public CustomNotificationDao getCustomNotificationDao() {
        return database.customNotificationDao();
    }
}
