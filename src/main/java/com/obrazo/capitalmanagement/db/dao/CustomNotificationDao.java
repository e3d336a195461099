/*
 * Room DAO for custom_notification rows, located in its queries by msg_type. It adds a counter
 * update and a single-row lookup to the inherited base calls.
 */
package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.obrazo.capitalmanagement.db.entity.CustomNotification;

@Dao
public interface CustomNotificationDao extends BaseDao<CustomNotification>{

    /**
     * Returns how many rows changed, so 0 means no row had that msgType.
     */
    @Query("UPDATE custom_notification SET num= :num WHERE msg_type = :msgType")
    int updateNum(int msgType, int num);

    @Query("SELECT * FROM custom_notification WHERE msg_type=:msgType")
    CustomNotification getNotification(int msgType);
}
