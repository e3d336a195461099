/*
 * Room DAO for group_member_info rows. It adds whole-table, per-group and per-member reads and
 * deletes to the inherited base calls.
 */
package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;

import java.util.List;

@Dao
public interface GroupMemberInfoDao extends BaseDao<GroupMemberInfo>{

    @Query("SELECT * FROM group_member_info")
    List<GroupMemberInfo> getAll();

    /**
     * When the arguments contain no % or _, LIKE matches the whole value, but SQLite ignores ASCII
     * letter case by default.
     */
    @Query("DELETE FROM group_member_info WHERE group_id LIKE :groupId AND user_id LIKE :memberId")
    void deleteGroupMember(String groupId, String memberId);

    @Query("DELETE FROM group_member_info WHERE group_id LIKE :groupId")
    void deleteGroupMembers(String groupId);

    @Query("SELECT * FROM group_member_info WHERE group_id=:groupId")
    List<GroupMemberInfo> getGroupMemberList(String groupId);

    @Query("SELECT * FROM group_member_info WHERE group_id=:groupId AND user_id LIKE :memberId" )
    GroupMemberInfo getMemberById(String groupId, String memberId);
}
