package com.obrazo.capitalmanagement.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Ignore;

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

    /**
     * 搜索结果中展示的匹配到的成员昵称（不是数据库列）
     */
    @Ignore
    private String formatNickname;

    public String getFormatNickname() {
        return formatNickname;
    }

    public void setFormatNickname(String formatNickname) {
        this.formatNickname = formatNickname;
    }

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
