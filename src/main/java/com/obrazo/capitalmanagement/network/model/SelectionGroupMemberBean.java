/*
 * Pairs a group member with a mutable selected flag for lists where members can be picked. Both
 * fields can be replaced through setters.
 */
package com.obrazo.capitalmanagement.network.model;

import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;

public class SelectionGroupMemberBean {
    private boolean isSelect;
    private GroupMemberInfo groupMemberInfo;

    /**
     * The constructor takes the starting selection state, so an item can begin already selected.
     */
    public SelectionGroupMemberBean(boolean isSelect, GroupMemberInfo groupMemberInfo) {
        this.isSelect = isSelect;
        this.groupMemberInfo = groupMemberInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public GroupMemberInfo getGroupMemberInfo() {
        return groupMemberInfo;
    }

    public void setGroupMemberInfo(GroupMemberInfo groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo;
    }
}
