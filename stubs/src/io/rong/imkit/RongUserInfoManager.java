// Stand-in for RongCloud IMKit (not served by any registry): the names and portraits the kit
// shows. It asks the app's providers (RongIM.setUserInfoProvider and the like) for what it has
// not cached, and posts every update (refreshUserInfoCache...) on the kit's event bus.
package io.rong.imkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> members = new ConcurrentHashMap<>();
    RongIM.UserInfoProvider userInfoProvider;
    RongIM.GroupInfoProvider groupInfoProvider;
    RongIM.GroupUserInfoProvider groupUserInfoProvider;
    boolean cacheUsers = true;
    boolean cacheGroups = true;
    boolean cacheMembers = true;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The user's info: cached, or else what the app's provider answers now (null: not known yet). */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUsers) users.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) groups.put(groupId, group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (groupId == null || userId == null) return null;
        String key = groupId + "/" + userId;
        GroupUserInfo member = members.get(key);
        if (member == null && groupUserInfoProvider != null) {
            member = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (member != null && cacheMembers) members.put(key, member);
        }
        return member;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) return;
        users.put(info.getUserId(), info);
        RongContext.getInstance().getEventBus().post(info);
    }

    public void setGroupInfo(Group group) {
        if (group == null || group.getId() == null) return;
        groups.put(group.getId(), group);
        RongContext.getInstance().getEventBus().post(group);
    }

    public void setGroupUserInfo(GroupUserInfo member) {
        if (member == null || member.getGroupId() == null || member.getUserId() == null) return;
        members.put(member.getGroupId() + "/" + member.getUserId(), member);
        RongContext.getInstance().getEventBus().post(member);
    }

    /** Forgets everything cached (on logout). */
    public void clear() {
        users.clear();
        groups.clear();
        members.clear();
    }
}
