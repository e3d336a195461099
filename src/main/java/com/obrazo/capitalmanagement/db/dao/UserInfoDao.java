/*
 * Declares user_info queries on top of BaseDao: a lookup by userId, a full listing, and two
 * partial updates that return the number of rows changed.
 */
package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.obrazo.capitalmanagement.db.entity.UserInfo;

import java.util.List;

@Dao
public interface UserInfoDao extends BaseDao<UserInfo> {
    @Query("SELECT * FROM user_info WHERE userId=:userId")
    public UserInfo getUserById(String userId);

    @Query("SELECT * FROM User_Info")
    public List<UserInfo> getAll();

    @Query("update User_Info set userNick=:userNick,userIcon=:userIcon where userId=:userId")
    public int updateNameAndPortrait(String userId, String userNick, String userIcon);

    /**
     * Only isFriend changes; returns 0 when no row has that userId.
     */
    @Query("update User_Info set isFriend=:status where userId=:userId")
    public int updateFriendStatus(String userId, int status);
}
