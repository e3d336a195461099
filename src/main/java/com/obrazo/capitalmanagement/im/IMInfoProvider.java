/*
 * Supplies user, group and group-member details to RongIM and keeps them in step with the local
 * database and the IMManager caches. init registers the provider callbacks and sets dbManager and
 * imTask, so it must run before any other method. Lookups go through IMTask, whose LiveData
 * results are observed on the main thread; each successful result is pushed into IMManager's user,
 * group or member cache, and optional listeners are notified. The provider callbacks answer with
 * whatever the database holds at that moment, or null, and rely on the later cache updates to
 * refresh what RongIM shows. Database edits and deletes run off the main thread, except
 * deleteGroupMember.
 */
package com.obrazo.capitalmanagement.im;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MediatorLiveData;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.dao.GroupInfoDao;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.model.Resource;
import com.obrazo.capitalmanagement.im.task.IMTask;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.utils.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class IMInfoProvider {

    private DbManager dbManager;

    private IMTask imTask;

    private final MediatorLiveData<Resource> triggerLiveData = new MediatorLiveData<>();

    /**
     * Set while a member-list request is in flight and shared by all groups, so while one request
     * is pending any further updateGroupMember call, for any group, returns without requesting.
     */
    private volatile boolean groupMemberIsRequest = false;

    private volatile Observer<Resource> emptyObserver;

    public void init(Context appContext) {
        initTask(appContext);
        initInfoProvider(appContext);
        dbManager = DbManager.getInstance(appContext);
        imTask = new IMTask();
    }

    private void initTask(Context appContext) {
    }

    /**
     * 设置用户信息的提供者，返回 user model 供 RongIM 调用显示用户信息
     */
    private void initInfoProvider(Context appContext) {
        // Passing true asks RongIM to cache what the provider returns.
        RongIM.setUserInfoProvider(this::updateUserInfo, true);
        //在此设置以请求并缓存群信息
        RongIM.setGroupInfoProvider(id -> {
            getGroupInfo(id);
            getGroupMember(id);
            // Returning null gives RongIM nothing at once; the group name and portrait arrive
            // through updateGroupInfoCache once getGroupInfo's request succeeds.
            return null;
        }, true);
        //设置群组中的成员信息
        RongIM.setGroupUserInfoProvider((groupId, userId) -> {
            // The member-list request is started first, but the answer comes from the row already
            // stored for this user in this group; with no stored row the result is null.
            getGroupMember(groupId);
            GroupMemberInfo groupMemberInfo = dbManager.getGroupMemberDao().getMemberById(groupId, userId);
            if (groupMemberInfo != null) {
                return new GroupUserInfo(groupMemberInfo.getGroupId(), groupMemberInfo.getUserId(), groupMemberInfo.getNickName());
            }
            return null;
        }, true);
        // Member lists for RongIM are answered from the database only; see updateIMGroupMember.
        RongIM.getInstance().setGroupMembersProvider(this::updateIMGroupMember);

    }

    public void updateFriendInfo(String userId) {
    }

    /**
     * 更新用户好友状态
     *
     * @param userId  要的用户id
     * @param whether 是否是好友
     */
    public void updateFriendStatus(String userId, boolean whether) {
        // true maps to 1 and false to 0; the int overload also handles 2 for a deleted friend,
        // which this overload never produces.
        updateFriendStatus(userId, whether ? 1 : 0);
    }

    /**
     * 根据好友状态更新好友状态到数据库、缓存、通知
     *
     * @param userId        要更新的用户id
     * @param whetherFriend 用户当前状态
     */
    public void updateFriendStatus(String userId, int whetherFriend) {
        //查找数据库该用户记录
        UserInfo userInfo = dbManager.getUserDao().getUserById(userId);
        // With no stored row the user is fetched with a forced refresh, and the cache is updated
        // when that result arrives.
        if (userInfo == null) {
            //如果信息为空则重新获取
            IMManager.getInstance().getImInfoProvider().updateUserInfo(userId, true);
        } else {
            // The database is written only when the status changed, but the cache is refreshed
            // either way, with the new status as text, e.g. 1 becomes "1".
            if (userInfo.getWhetherFriends() != whetherFriend) {
                //更新数据库好友状态
                dbManager.getUserDao().updateFriendStatus(userId, whetherFriend);
            }
            //更新缓存
            IMManager.getInstance().updateUserInfoCache(userInfo.getUserId(), userInfo.getUserRealName(), Uri.parse(userInfo.getHeadImage()), whetherFriend + "");
        }
        // Example: 1 posts an event with true, 0 posts one with false, and 2 posts nothing; the
        // event is posted even when the user had no stored row.
        if (whetherFriend != 2) {
            //不是被删除的情况，就发通知
            Bus.Companion.post(new OnFriendStatusChangeEvent(whetherFriend == 1, userId));
        }
    }

    /**
     * 获取用户信息，并更新缓存，如果没有用户信息记录，则请求记录（非好友记录）
     *
     * 这是在使用 融云UserInfoProvider 时的回调，不要自行调用。如果要更新用户信息请调用其他方法。请参考 {@link #updateUserInfo(String, boolean)}。
     */
    public io.rong.imlib.model.UserInfo updateUserInfo(String userId) {
        // Starts an unforced background fetch whose result only updates the cache, then answers at
        // once from the database, so the first call for an unknown user returns null and the
        // display catches up through the cache.
        updateUserInfo(userId, false, null);
        UserInfo userInfo = dbManager.getUserDao().getUserById(userId);
        if (userInfo != null) {
            //使用数据库的信息
            return new io.rong.imlib.model.UserInfo(userInfo.getUserId(), userInfo.getUserRealName(),
                    Uri.parse(userInfo.getHeadImage()));
        } else {
            return null;
        }
    }

    /**
     * 更新用户信息，设置缓存及更新数据库
     *
     * @param forceRefresh 是否强制刷新
     */
    public void updateUserInfo(String userId, boolean forceRefresh) {
        updateUserInfo(userId, forceRefresh, null);
    }

    public void updateUserInfo(String userId, boolean forceRefresh, UpdateUserInfoListener listener) {
        // Always moves to the UI thread because LiveData.observeForever must be called on the main
        // thread; the listener runs only for a successful result with data.
        ThreadManager.getInstance().runOnUIThread(() -> imTask.getUserInfo(userId, forceRefresh).observeForever(resource -> {
            if (resource.success() && resource.data != null) {
                UserInfo userInfo = resource.data;
                // The friend flag is cached as text, the same form updateFriendStatus writes.
                IMManager.getInstance().updateUserInfoCache(userInfo.getUserId(), userInfo.getUserRealName(), Uri.parse(userInfo.getHeadImage()), userInfo.getWhetherFriends() + "");
                if (listener != null) {
                    listener.onUpdateComplete(resource.data);
                }
            }
        }));
    }

    /**
     * 获取群组信息，不强制刷新。
     *
     * 这是在使用 融云GroupInfoProvider 时的回调，不要自行调用。如果要更新群组信息请调用其他方法。请参考 {@link #updateGroupInfo(String)}。
     */
    public void getGroupInfo(String groupId) {
        // Runs directly when already on the main thread, otherwise posts there, since the observer
        // is attached with observeForever.
        if (ThreadManager.getInstance().isInMainThread()) {
            updateGroupInfo(groupId, false, null);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateGroupInfo(groupId, false, null)
            );
        }
    }

    public void updateGroupInfo(String groupId) {
        // Same thread handling as getGroupInfo, but with a forced refresh.
        if (ThreadManager.getInstance().isInMainThread()) {
            updateGroupInfo(groupId, true, null);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateGroupInfo(groupId, true, null)
            );
        }
    }

    public void updateGroupInfo(String groupId, UpdateGroupListener listener) {
        if (ThreadManager.getInstance().isInMainThread()) {
            updateGroupInfo(groupId, true, listener);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateGroupInfo(groupId, true, listener)
            );
        }
    }

    /**
     * Must be called on the main thread; the wrappers above make sure of that.
     */
    public void updateGroupInfo(String groupId, boolean forceRefresh, UpdateGroupListener listener) {
        imTask.getGroupInfo(groupId, forceRefresh).observeForever(resource -> {
            if (resource.success() && resource.data != null) {
                GroupInfo groupInfo = resource.data;
                IMManager.getInstance().updateGroupInfoCache(groupId, groupInfo.getGroupName(),
                        Uri.parse(groupInfo.getPortraitUri()));
            }
            // Unlike the cache update, the listener is called for every emitted resource, failures
            // included, so it may receive null.
            if (listener != null) {
                listener.onUpdateComplete(resource.data);
            }
        });
    }

    /**
     * 更新群成员缓存，不强制刷新
     *
     * 这是在使用 融云GroupUserInfoProvider 时的回调，不要自行调用。
     * 如果要更新群成员信息请调用其他方法。请参考 {@link #updateGroupMember(String)}。
     */
    public void getGroupMember(String groupId) {
        if (ThreadManager.getInstance().isInMainThread()) {
            updateGroupMember(groupId, false, null);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateGroupMember(groupId, false, null));
        }
    }

    /**
     * 强制刷新群成员信息
     */
    public void updateGroupMember(String groupId) {
        if (ThreadManager.getInstance().isInMainThread()) {
            updateGroupMember(groupId, true, null);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateGroupMember(groupId, true, null));
        }
    }

    /**
     * 更新群成员信息
     *
     * @param forceRefresh 是否强制刷新
     */
    public void updateGroupMember(String groupId, boolean forceRefresh,
                                  UpdateGroupMemberListener listener) {
        // Example: calls for groups A and then B before A's result arrives request only A; the
        // call for B is dropped, not queued.
        if (groupMemberIsRequest) {
            return;
        }
        groupMemberIsRequest = true;
        imTask.getGroupMemberList(groupId, forceRefresh).observeForever(resource -> {
            // An empty member list counts as no result, so neither the cache nor the listener is
            // touched.
            if (resource.success() && resource.data != null && !((List) resource.data).isEmpty()) {
                for (GroupMemberInfo memberInfo : resource.data) {
                    IMManager.getInstance().updateGroupMemberInfoCache(groupId,
                            memberInfo.getUserId(), memberInfo.getNickName());
                }
                if (listener != null) {
                    listener.onUpdateComplete(resource.data);
                }
            }
            // Cleared after any emitted resource, successful or not, which lets the next request
            // through.
            groupMemberIsRequest = false;
        });
    }

    public void getSingleGroupMember(String groupId, String userId) {
        if (ThreadManager.getInstance().isInMainThread()) {
            updateSingleGroupMember(groupId, userId);
        } else {
            ThreadManager.getInstance().runOnUIThread(() ->
                    updateSingleGroupMember(groupId, userId));
        }
    }

    /**
     * 更新单个群成员信息
     */
    public void updateSingleGroupMember(String groupId, String userId) {
        // Has no thread check of its own; getSingleGroupMember is the wrapper that moves it to the
        // main thread.
        imTask.getGroupMember(groupId, userId).observeForever(resource -> {
            if (resource.success() && resource.data != null) {
                GroupMemberInfo memberInfo = resource.data;
                IMManager.getInstance().updateGroupMemberInfoCache(groupId,
                        memberInfo.getUserId(), memberInfo.getNickName());
            }
        });
    }

    public void refreshGroupNotideInfo() {
    }

    public void refreshGroupExitedInfo(String targetIds) {
    }

    private void updateIMGroupMember(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
        // Reads the stored member list on an io thread, then builds RongIM UserInfo objects on the
        // main thread and hands them to the callback; nothing is fetched from the network here.
        Observable.just(DbManager.getInstance(App.Companion.getAppContext()).getGroupMemberDao())
                .map(groupMemberDao -> groupMemberDao.getGroupMemberList(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupMemberInfoList -> {
                    List<io.rong.imlib.model.UserInfo> userInfoList = new ArrayList<>();
                    for (GroupMemberInfo memberInfo : groupMemberInfoList) {
                        userInfoList.add(new io.rong.imlib.model.UserInfo(memberInfo.getUserId(), memberInfo.getNickName(),
                                Uri.parse(memberInfo.getPortraitUri())));
                    }
                    iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
                }, throwable -> {
                    // 出错时不回调
                });
    }

    public void updateGroupNameInDb(String targetId, String groupName) {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupInfoDao groupInfoDao = dbManager.getGroupInfoDao();
            // The cache is refreshed only when the update touched at least one row and the row can
            // be read back, reusing its stored portrait with the new name.
            if (groupInfoDao != null) {
                int result = groupInfoDao.updateGroupName(targetId, groupName);
                if (result > 0) {
                    GroupInfo groupInfo = groupInfoDao.getGroupById(targetId);
                    if (groupInfo != null) {
                        IMManager.getInstance().updateGroupInfoCache(targetId,
                                groupName,
                                Uri.parse(groupInfo.getPortraitUri()));
                    }
                }
            }
        });
    }

    public void deleteGroupInfoInDb(String targetId) {
        // The deletion runs on a worker thread and the caller is not told when it ends.
        ThreadManager.getInstance().runOnWorkThread(() -> deleteGroupRows(targetId));
    }

    private void deleteGroupRows(String targetId) {
        // Removes the group row, then all of its member rows; each DAO is null-checked separately,
        // so one missing DAO does not stop the other delete.
        GroupInfoDao groupInfoDao = dbManager.getGroupInfoDao();
        if (groupInfoDao != null) {
            groupInfoDao.deleteGroup(targetId);
        }
        GroupMemberInfoDao memberInfoDao = dbManager.getGroupMemberDao();
        if (memberInfoDao != null) {
            memberInfoDao.deleteGroupMembers(targetId);
        }
    }

    /**
     * 删除数据库群记录（包括群、群成员）
     *
     * @param targetId 群ID
     * @param listener 新线程中回调主线程
     */
    public void deleteGroupInfoInDb(String targetId, OnSuccessListener listener) {
        // The deletion runs on an io thread, then one placeholder Object is emitted so the
        // listener is called once on the main thread; the listener is used without a null check,
        // so callers must pass one.
        Observable.create(emitter -> {
            deleteGroupRows(targetId);
            emitter.onNext(new Object());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            listener.onSuccess(result);
        });
    }

    /**
     * 删除群成员 数据库
     *
     * @param targetId 群id
     * @param memberId 成员id
     */
    public void deleteGroupMember(String targetId, String memberId) {
        // Unlike the other deletes, this one runs on the calling thread.
        GroupMemberInfoDao memberInfoDao = dbManager.getGroupMemberDao();
        if (memberInfoDao != null) {
            memberInfoDao.deleteGroupMember(targetId, memberId);
        }
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public IMTask getImTask() {
        return imTask;
    }

    public interface UpdateUserInfoListener {
        void onUpdateComplete(UserInfo userInfo);
    }

    public interface UpdateGroupListener {
        void onUpdateComplete(GroupInfo groupInfo);
    }

    public interface UpdateGroupMemberListener {
        void onUpdateComplete(List<GroupMemberInfo> groupMemberInfoList);
    }

    /**
     * deleteGroupInfoInDb passes a plain Object as the result.
     */
    public interface OnSuccessListener<TResult> {
        void onSuccess(TResult result);
    }
}
