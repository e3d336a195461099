package com.obrazo.capitalmanagement.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One member of one group; group_id and user_id together identify the row.
 */
@Entity(tableName = "group_member_info", primaryKeys = {"group_id", "user_id"})
public class GroupMemberInfo {
    @NonNull
    @ColumnInfo(name = "group_id")
    private String groupId;

    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "nickname")
    private String nickName;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    @ColumnInfo(name = "join_time")
    private String joinTime;

    /**
     * 1 for the group owner.
     */
    @ColumnInfo(name = "role")
    private int role;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
