/*
 * Loads user, group and group-member data for the chat layer by pairing an optional asynchronous
 * read from the local database with a network request, and returns the results through a LiveData
 * created for each call. Local rows are read on the RxJava io scheduler and posted on the main
 * thread. The network callback then writes the server data to the database as an update, an insert
 * or a full replacement, and posts it when it differs or when nothing was shown. Which branch the
 * callback takes depends on whether the local read has already posted a value. Failures post an
 * error Resource carrying API_ERR_OTHER and null data.
 */
package com.obrazo.capitalmanagement.im.task;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.im.common.ErrorCode;
import com.obrazo.capitalmanagement.im.model.Resource;
import com.obrazo.capitalmanagement.network.Api4JavaKt;
import com.obrazo.capitalmanagement.network.model.GroupMemberInfoBean;
import com.brivilin.ultra.UltraKt;
import com.brivilin.ultra.assist.bus.Bus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMTask {
    /**
     * 默认获取用户信息
     * 如果和本地数据不同则进行本地更新，并更新UI
     */
    public LiveData<Resource<UserInfo>> getUserInfo(String userId) {
        return getUserInfo(userId, false);
    }

    /**
     * @param onlyNetwork 如果为true，则只从网络获取数据，默认获取本地数据
     */
    public LiveData<Resource<UserInfo>> getUserInfo(String userId, boolean onlyNetwork) {
        // Returned at once. Observers get at most two values here: the local row and the server
        // row.
        MutableLiveData<Resource<UserInfo>> dbSource = new MutableLiveData<>();

        if (!onlyNetwork) {
            // If the DAO returns null, RxJava's map emits an error that the empty handler
            // swallows, so nothing is posted for a user not stored locally.
            Observable
                    .just(DbManager.getInstance(App.Companion.getAppContext()).getUserDao())
                    .map(userDao -> userDao.getUserById(userId))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfo1 -> dbSource.setValue(Resource.success(userInfo1, 1)), e -> {
                    });
        }

        Api4JavaKt.getUserInfo(userId, result -> {
            if (result.isOk()) {
                UserInfo userInfo1 = result.getData();
                UserInfo userInfoLocal = DbManager.getInstance(UltraKt.getAppContext()).getUserDao()
                                                  .getUserById(userInfo1.getUserId());

                // A friendship change is announced only for a user already stored locally whose
                // whetherFriends differs. The event flag is true when the server value is 1, so
                // local 0 with server 1 posts true.
                if (userInfoLocal != null &&
                    userInfoLocal.getWhetherFriends() != userInfo1.getWhetherFriends()) {
                    Bus.Companion.post(new OnFriendStatusChangeEvent(userInfo1.getWhetherFriends() == 1, userInfo1.getUserId()));
                }

                // When a local value is already showing, the database is updated only if equals
                // reports a difference, and equal data is neither written nor posted. With
                // onlyNetwork, or before the local read has posted, the else branch inserts
                // instead.
                if (!onlyNetwork && dbSource.getValue() != null &&
                    dbSource.getValue().data != null) {
                    //如果新数据和显示数据不相同，刷新数据库和UI
                    if (!dbSource.getValue().data.equals(userInfo1)) {
                        DbManager.getInstance(UltraKt.getAppContext()).getUserDao().updateItem(userInfo1);
                        dbSource.setValue(Resource.success(userInfo1, 0));
                    }
                } else {//如果显示数据为空，说明本地暂未存，插入并通知刷新UI
                    DbManager.getInstance(UltraKt.getAppContext()).getUserDao().insertItem(userInfo1);
                    dbSource.setValue(Resource.success(userInfo1, 0));
                }
            } else {
                // This replaces the current value with one holding null data. The local Resource
                // posted earlier is not sent again.
                dbSource.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), null));
            }
        });

        return dbSource;
    }


    public LiveData<Resource<GroupInfo>> getGroupInfo(String groupId) {
        return getGroupInfo(groupId, false);
    }

    public LiveData<Resource<GroupInfo>> getGroupInfo(String groupId, boolean onlyNetwork) {
        MutableLiveData<Resource<GroupInfo>> dbSource = new MutableLiveData<>();

        if (!onlyNetwork) {
            Observable
                    .just(DbManager.getInstance(App.Companion.getAppContext()).getGroupInfoDao())
                    .map(dao -> dao.getGroupById(groupId))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localGroupInfo -> {
                        if (localGroupInfo != null) {//本地存在时先显示本地数据
                            dbSource.setValue(Resource.success(localGroupInfo, 1));
                        }
                    }, e -> {
                    });
        }

        Api4JavaKt.getGroupInfo(groupId, result -> {
            if (result.isOk()) {
                GroupInfo groupInfo1 = result.getData();

                if (!onlyNetwork && dbSource.getValue() != null &&
                    dbSource.getValue().data != null) {
                    //如果新数据和显示数据不相同，刷新数据库和UI
                    if (!dbSource.getValue().data.equals(groupInfo1)) {
                        // Keeps the showNickname setting from the displayed local row instead of
                        // the server's value. The group id is set before both the post and the
                        // database update, so both carry it.
                        groupInfo1.setShowNickname(dbSource.getValue().data.isShowNickname());
                        dbSource.setValue(Resource.success(groupInfo1.setGroupIdAndReturn(groupId), 0));
                        DbManager.getInstance(UltraKt.getAppContext()).getGroupInfoDao().updateItem(groupInfo1);
                    }
                } else {//如果显示数据为空，说明本地暂未存，插入并通知刷新UI
                    // The stored row is read directly here because the async read may not have
                    // posted yet, or was skipped by onlyNetwork. Its showNickname is carried over
                    // the same way.
                    GroupInfo localGroupInfo = DbManager.getInstance(UltraKt.getAppContext()).getGroupInfoDao()
                                                        .getGroupById(groupId);
                    if (localGroupInfo != null) {
                        groupInfo1.setShowNickname(localGroupInfo.isShowNickname());
                    }
                    dbSource.setValue(Resource.success(groupInfo1.setGroupIdAndReturn(groupId), 0));
                    DbManager.getInstance(UltraKt.getAppContext()).getGroupInfoDao().insertItem(groupInfo1);
                }
            } else {//请求失败
                String errorCode = result.getRespondCode();
                // For response codes IM007 and IM016, the group's conversation, its messages and
                // its stored group info are removed before the error is posted.
                if (errorCode.equals("IM007") ||
                    errorCode.equals("IM016")) {
                    IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                    IMManager.getInstance().getImInfoProvider().deleteGroupInfoInDb(groupId);
                }

                dbSource.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), null));
            }
        });

        return dbSource;
    }

    public LiveData<Resource<List<GroupMemberInfo>>> getGroupMemberList(String groupId, boolean forceRefresh) {

        MutableLiveData<Resource<List<GroupMemberInfo>>> data = new MutableLiveData<>();
        // With forceRefresh the local read is skipped, so only the server list reaches observers.
        if (!forceRefresh) {
            Observable
                    .just(DbManager.getInstance(App.Companion.getAppContext()).getGroupMemberDao())
                    .map(dao -> dao.getGroupMemberList(groupId))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localGroupMemberList -> {
                        data.setValue(Resource.success(localGroupMemberList));
                    }, e -> {
                    });
        }

        Api4JavaKt.getGroupMember(groupId, result -> {
            if (result.isOk()) {
                List<GroupMemberInfo> list = new ArrayList<>();
                for (GroupMemberInfoBean groupMemberInfoBean : result.getData()) {
                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                    groupMemberInfo.setGroupId(groupId);
                    groupMemberInfo.setUserId(groupMemberInfoBean.getUserId());
                    groupMemberInfo.setNickName(groupMemberInfoBean.getNickName());
                    groupMemberInfo.setJoinTime(groupMemberInfoBean.getJoinTime());
                    // The member's role comes from the bean's getGroupOwner value.
                    groupMemberInfo.setRole(groupMemberInfoBean.getGroupOwner());
                    groupMemberInfo.setPortraitUri(groupMemberInfoBean.getHeadImage());

                    // Each member's name and portrait are also written to the user table, keeping
                    // those user rows in step with the group listing.
                    DbManager.getInstance(UltraKt.getAppContext()).getUserDao()
                             .updateNameAndPortrait(groupMemberInfoBean.getUserId(),
                                     groupMemberInfoBean.getNickName(), groupMemberInfoBean.getHeadImage());

                    list.add(groupMemberInfo);
                }

                // Deleting before inserting makes the stored membership exactly the server list,
                // so members the server no longer returns are dropped.
                DbManager.getInstance(UltraKt.getAppContext()).getGroupMemberDao().deleteGroupMembers(groupId);

                DbManager.getInstance(UltraKt.getAppContext()).getGroupMemberDao().insertItems(list);

                data.setValue(Resource.success(list));
            } else {
                data.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), null));
            }
        });

        return data;
    }

    public LiveData<Resource<GroupMemberInfo>> getGroupMember(String groupId, String userId) {
        MutableLiveData<Resource<GroupMemberInfo>> data = new MutableLiveData<>();

        // Asks the server for this one user only, by wrapping the id in a single-element list.
        Api4JavaKt.getSingleGroupMember(groupId, Collections.singletonList(userId), result -> {
            if (result.isOk()) {
                List<GroupMemberInfo> list = new ArrayList<>();
                for (GroupMemberInfoBean groupMemberInfoBean : result.getData()) {
                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                    groupMemberInfo.setGroupId(groupId);
                    groupMemberInfo.setUserId(groupMemberInfoBean.getUserId());
                    groupMemberInfo.setNickName(groupMemberInfoBean.getNickName());
                    groupMemberInfo.setJoinTime(groupMemberInfoBean.getJoinTime());
                    groupMemberInfo.setRole(groupMemberInfoBean.getGroupOwner());
                    groupMemberInfo.setPortraitUri(groupMemberInfoBean.getHeadImage());

                    DbManager.getInstance(UltraKt.getAppContext()).getUserDao().updateNameAndPortrait(groupMemberInfoBean.getUserId(), groupMemberInfoBean.getNickName(), groupMemberInfoBean.getHeadImage());

                    list.add(groupMemberInfo);
                }

                // Rebuilds the stored membership from the fetched rows first, then every stored
                // row for other users. For example, stored A, B, C and a request for B that
                // returns B' gives B', A, C. If the server returns nothing, B is dropped.
                List<GroupMemberInfo> merged = new ArrayList<>(list);
                for (GroupMemberInfo stored : DbManager.getInstance(UltraKt.getAppContext()).getGroupMemberDao().getGroupMemberList(groupId)) {
                    if (!userId.equals(stored.getUserId())) {
                        merged.add(stored);
                    }
                }

                // Delete then insert replaces the group's whole set, although only the requested
                // user's row changed.
                DbManager.getInstance(UltraKt.getAppContext()).getGroupMemberDao().deleteGroupMembers(groupId);

                DbManager.getInstance(UltraKt.getAppContext()).getGroupMemberDao().insertItems(merged);

                // Posts the first fetched member, or null data when the server returned none.
                data.setValue(Resource.success(list.isEmpty() ? null : list.get(0)));
            } else {
                data.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), null));
            }
        });

        return data;
    }
}
