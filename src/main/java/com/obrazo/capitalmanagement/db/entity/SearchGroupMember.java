package com.obrazo.capitalmanagement.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;

/**
 * One row of GroupInfoDao.searchGroup: a group and one of its members. The member columns are
 * null for a group without members.
 */
public class SearchGroupMember {
    @Embedded
    private GroupInfo groupEntity;

    @ColumnInfo(name = "member_group_id")
    private String groupId;

    @ColumnInfo(name = "member_id")
    private String memberId;

    @ColumnInfo(name = "nickname")
    private String nickName;

    public GroupInfo getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupInfo groupEntity) {
        this.groupEntity = groupEntity;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
