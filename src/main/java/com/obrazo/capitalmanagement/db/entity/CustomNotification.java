package com.obrazo.capitalmanagement.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Unread count of one custom notification type.
 */
@Entity(tableName = "custom_notification")
public class CustomNotification {
    @PrimaryKey
    @ColumnInfo(name = "msg_type")
    private int msgType;

    @ColumnInfo(name = "num")
    private int num;

    public CustomNotification(int msgType, int num) {
        this.msgType = msgType;
        this.num = num;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNum() {
        return num;
    }
}
