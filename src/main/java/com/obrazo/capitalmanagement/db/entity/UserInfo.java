package com.obrazo.capitalmanagement.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A chat user, as returned by im/getSingleChatUserInfo and cached in user_info. The columns keep
 * the names the UserInfoDao queries use (userNick, userIcon, isFriend).
 */
@Entity(tableName = "user_info")
public class UserInfo {
    @PrimaryKey
    @NonNull
    private String userId;

    @ColumnInfo(name = "userNick")
    private String userRealName;

    @ColumnInfo(name = "userIcon")
    private String headImage;

    /**
     * 0 not a friend, 1 friend, 2 the other side asked to be friends, 3 already applied.
     */
    @ColumnInfo(name = "isFriend")
    private int whetherFriends;

    private int isCustomService;

    private int isBlack;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getWhetherFriends() {
        return whetherFriends;
    }

    public void setWhetherFriends(int whetherFriends) {
        this.whetherFriends = whetherFriends;
    }

    public int getIsCustomService() {
        return isCustomService;
    }

    public void setIsCustomService(int isCustomService) {
        this.isCustomService = isCustomService;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public boolean isFriend() {
        return whetherFriends == 1;
    }

    public boolean isBlack() {
        return isBlack == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfo userInfo = (UserInfo) o;
        return whetherFriends == userInfo.whetherFriends &&
                isCustomService == userInfo.isCustomService &&
                isBlack == userInfo.isBlack &&
                Objects.equals(userId, userInfo.userId) &&
                Objects.equals(userRealName, userInfo.userRealName) &&
                Objects.equals(headImage, userInfo.headImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, userRealName, headImage, whetherFriends, isCustomService, isBlack);
    }
}
