/*
 * Room DAO for the group_info table. It provides lookups and single-column updates keyed by
 * group_id, plus a search that joins group_member_info.
 */
package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.SearchGroupMember;

import java.util.List;

@Dao
public interface GroupInfoDao extends BaseDao<GroupInfo> {

    @Query("SELECT * FROM group_info")
    List<GroupInfo> getAll();

    /**
     * Matched with =, so only the row whose group_id equals groupId exactly is deleted.
     */
    @Query("DELETE FROM group_info WHERE group_id = :groupId")
    void deleteGroup(String groupId);

    /**
     * Returns the number of rows changed, 0 when no row has that groupId.
     */
    @Query("UPDATE group_info SET show_nickname= :showNicknameStatus WHERE group_id = :groupId")
    int updateShowNicknameStatus(String groupId, boolean showNicknameStatus);

    /**
     * The argument order differs from the SQL, where groupName is set and groupId filters; both
     * are bound by name, not position.
     */
    @Query("UPDATE group_info SET group_name = :groupName WHERE group_id = :groupId")
    int updateGroupName(String groupId,String groupName);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM group_info WHERE group_id=:groupId")
    GroupInfo  getGroupById(String groupId);

    /**
     * The left join keeps groups that have no members. The keyword is matched as a substring of
     * either the group name or a member nickname, and each matching joined row produces one
     * result.
     */
    @Query("SELECT group_info.group_id,group_info.group_name,group_info.portrait_uri," +
            "group_info.show_nickname,group_info.group_type," +
            "group_member_info.group_id as member_group_id," +
            "group_member_info.user_id as member_id," +
            "group_member_info.nickname as nickname " +
            "from group_info left join group_member_info " +
            "on group_info.group_id = group_member_info.group_id " +
            "where group_info.group_name like '%' || :keywords || '%' " +
            "OR group_member_info.nickname like '%' || :keywords || '%' " +
            "order by group_info.group_name ")
    List<SearchGroupMember> searchGroup(String keywords);
}
