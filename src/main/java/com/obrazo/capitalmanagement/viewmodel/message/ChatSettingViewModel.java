/*
 * Backs a chat settings screen for one conversation, fixed at construction by type and target id.
 * The constructor reads the notification status and pinned state from RongIMClient right away.
 * Friend info and group members load only when requestFriendInfo or requestGroupMembers is called.
 * Each setter calls the SDK and publishes the outcome as a Resource on the matching LiveData, so
 * the screen observes the getters rather than reading return values.
 */
package com.obrazo.capitalmanagement.viewmodel.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.im.common.ErrorCode;
import com.obrazo.capitalmanagement.im.model.Resource;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 聊天设置：对方信息或群成员、置顶、消息免打扰、清空聊天记录
 */
public class ChatSettingViewModel extends AndroidViewModel {

    /**
     * These stay fixed for the lifetime of the view model; every SDK call in this class targets
     * this one conversation.
     */
    private final String targetId;
    private final Conversation.ConversationType conversationType;

    /**
     * These are the outputs the screen observes; each request call swaps the LiveData feeding
     * them, which is kept in the two source fields.
     */
    private final MediatorLiveData<Resource<UserInfo>> friendInfo = new MediatorLiveData<>();
    private final MediatorLiveData<Resource<List<GroupMemberInfo>>> groupMembers = new MediatorLiveData<>();
    private LiveData<Resource<UserInfo>> friendSource;
    private LiveData<Resource<List<GroupMemberInfo>>> membersSource;
    /**
     * 是否接收新消息通知（false 即消息免打扰）
     */
    private final MutableLiveData<Resource<Boolean>> isNotify = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> isTop = new MutableLiveData<>();
    /**
     * Emits true after a successful clear, and false with an error otherwise.
     */
    private final MutableLiveData<Resource<Boolean>> cleanHistoryMessageResult = new MutableLiveData<>();

    public ChatSettingViewModel(@NonNull Application application, String targetId, Conversation.ConversationType conversationType) {
        super(application);
        this.targetId = targetId;
        this.conversationType = conversationType;
        // This runs in the constructor, so the first observer of getIsNotify and getIsTop may
        // already find a value.
        loadConversationSettings();
    }

    private void loadConversationSettings() {
        RongIMClient.getInstance().getConversationNotificationStatus(conversationType, targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        // Only NOTIFY counts as receiving notifications; DO_NOT_DISTURB or any
                        // other status becomes false.
                        isNotify.setValue(Resource.success(status == Conversation.ConversationNotificationStatus.NOTIFY));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Errors carry the SDK code and no data.
                        isNotify.setValue(Resource.error(errorCode.getValue(), null));
                    }
                });
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation reads as not pinned.
                isTop.setValue(Resource.success(conversation != null && conversation.isTop()));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isTop.setValue(Resource.error(errorCode.getValue(), null));
            }
        });
    }

    public LiveData<Resource<UserInfo>> getFriendInfo() {
        return friendInfo;
    }

    public LiveData<Resource<List<GroupMemberInfo>>> getGroupMembers() {
        return groupMembers;
    }

    public LiveData<Resource<Boolean>> getIsNotify() {
        return isNotify;
    }

    public LiveData<Resource<Boolean>> getIsTop() {
        return isTop;
    }

    public LiveData<Resource<Boolean>> getCleanHistoryMessageResult() {
        return cleanHistoryMessageResult;
    }

    /**
     * 私聊对方的信息：先本地再网络
     */
    public void requestFriendInfo() {
        // Dropping the previous source first means repeated requests leave only the newest load
        // writing into friendInfo.
        if (friendSource != null) {
            friendInfo.removeSource(friendSource);
        }
        friendSource = IMManager.getInstance().getImInfoProvider().getImTask().getUserInfo(targetId);
        friendInfo.addSource(friendSource, friendInfo::setValue);
    }

    /**
     * 群成员：先本地再网络
     */
    public void requestGroupMembers() {
        // Same swap as requestFriendInfo, for the members list.
        if (membersSource != null) {
            groupMembers.removeSource(membersSource);
        }
        membersSource = IMManager.getInstance().getImInfoProvider().getImTask().getGroupMemberList(targetId, false);
        groupMembers.addSource(membersSource, groupMembers::setValue);
    }

    public void setConversationOnTop(boolean top) {
        // isTop changes only once the SDK answers.
        RongIMClient.getInstance().setConversationToTop(conversationType, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The emitted value is the requested one, not read back from the SDK.
                isTop.setValue(Resource.success(top));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error carries the unchanged value, so the switch goes back.
                isTop.setValue(Resource.error(errorCode.getValue(), !top));
            }
        });
    }

    public void setIsNotifyConversation(boolean notify) {
        // true maps to NOTIFY and false to DO_NOT_DISTURB, matching how loadConversationSettings
        // reads the status back.
        Conversation.ConversationNotificationStatus status = notify
                ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        RongIMClient.getInstance().setConversationNotificationStatus(conversationType, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus result) {
                        isNotify.setValue(Resource.success(notify));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failure carries !notify, the value before the change was asked for.
                        isNotify.setValue(Resource.error(errorCode.getValue(), !notify));
                    }
                });
    }

    /**
     * 清空本会话的聊天记录（会话保留）
     */
    public void cleanHistoryMessage() {
        RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean the SDK returns is ignored; any onSuccess emits true.
                cleanHistoryMessageResult.setValue(Resource.success(true));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The SDK error code is replaced by API_ERR_OTHER's code, so observers cannot tell
                // failures apart.
                cleanHistoryMessageResult.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), false));
            }
        });
    }

    /**
     * Needed because the view model takes a target id and type that the default factory cannot
     * supply.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String targetId;
        private final Conversation.ConversationType conversationType;

        public Factory(Application application, String targetId, Conversation.ConversationType conversationType) {
            this.application = application;
            this.targetId = targetId;
            this.conversationType = conversationType;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked; requesting any other class through this factory yields a
            // ChatSettingViewModel and a cast failure at the caller.
            return (T) new ChatSettingViewModel(application, targetId, conversationType);
        }
    }
}
