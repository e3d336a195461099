package com.obrazo.capitalmanagement.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A group, as returned by the group info request and cached in group_info. showNickname is a
 * local setting only.
 */
@Entity(tableName = "group_info")
public class GroupInfo {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "group_id")
    private String groupId;

    @ColumnInfo(name = "group_name")
    private String groupName;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    @ColumnInfo(name = "show_nickname")
    private boolean showNickname;

    /**
     * "3" marks a secret chat group.
     */
    @ColumnInfo(name = "group_type")
    private String groupType;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets the id and returns this, for responses that carry no id of their own.
     */
    public GroupInfo setGroupIdAndReturn(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public boolean isShowNickname() {
        return showNickname;
    }

    public void setShowNickname(boolean showNickname) {
        this.showNickname = showNickname;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupInfo groupInfo = (GroupInfo) o;
        return showNickname == groupInfo.showNickname &&
                Objects.equals(groupId, groupInfo.groupId) &&
                Objects.equals(groupName, groupInfo.groupName) &&
                Objects.equals(portraitUri, groupInfo.portraitUri) &&
                Objects.equals(groupType, groupInfo.groupType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, groupName, portraitUri, showNickname, groupType);
    }
}
