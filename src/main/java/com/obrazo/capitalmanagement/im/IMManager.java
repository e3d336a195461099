package com.obrazo.capitalmanagement.im;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.AppConstantKt;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.CustomNotification;
import com.obrazo.capitalmanagement.im.message.CustomNotificationMessage;
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage;
import com.obrazo.capitalmanagement.im.message.SecretChatNotification4IosMessage;
import com.obrazo.capitalmanagement.im.message.TakeOrderMessage;
import com.obrazo.capitalmanagement.im.provider.ContactNotificationMessageProvider;
import com.obrazo.capitalmanagement.network.Api4JavaKt;
import com.brivilin.ultra.utils.Prefs;
import com.brivilin.ultra.utils.ThreadManager;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import kotlin.Pair;

/**
 * 融云IM的管理类
 */
public class IMManager {

    private static volatile IMManager instance;

    /**
     * Item providers and the input-bar plugin module, registered by class name (each one whose
     * class is present).
     */
    private static final String[] LATER_PROVIDERS = {
            "com.obrazo.capitalmanagement.im.provider.BurnTextMessageProvider",
            "com.obrazo.capitalmanagement.im.provider.CustomObjectMessageProvider"};
    private static final String EXTENSION_MODULE = "com.obrazo.capitalmanagement.ui.message.plugin.MyExtensionModule";

    private final IMInfoProvider imInfoProvider = new IMInfoProvider();

    /**
     * 连接融云的结果（true 连接成功）
     */
    private final MutableLiveData<Boolean> autoLoginResult = new MutableLiveData<>();

    /**
     * 自定义通知未读数变化：first 为通知类型（CustomNotificationType），second 为未读数
     */
    private final CustomNotificationLiveData customNotification = new CustomNotificationLiveData();

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化融云
     */
    public void init(Application application) {
        RongIM.init(application, AppConstantKt.RONG_APP_KEY);
        //自定义消息类型
        RongIM.registerMessageType(CustomObjectMessage.class);
        RongIM.registerMessageType(TakeOrderMessage.class);
        RongIM.registerMessageType(CustomNotificationMessage.class);
        RongIM.registerMessageType(SecretChatNotification4IosMessage.class);
        //消息展示模板
        RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
        for (String name : LATER_PROVIDERS) {
            Object provider = newInstanceIfPresent(name);
            if (provider != null) {
                RongIM.registerMessageTemplate((IContainerItemProvider.MessageProvider<?>) provider);
            }
        }
        //输入栏插件
        Object module = newInstanceIfPresent(EXTENSION_MODULE);
        if (module != null) {
            RongExtensionManager.getInstance().registerExtensionModule((IExtensionModule) module);
        }
        //用户、群组信息
        imInfoProvider.init(application);
        //自定义通知
        RongIM.setOnReceiveMessageListener((message, left) -> {
            if (message.getContent() instanceof CustomNotificationMessage) {
                CustomNotificationMessage notification = (CustomNotificationMessage) message.getContent();
                updateUnreadCountByType(notification.getMsgType(), notification.getNum());
            }
            return false;
        });
        //已登录则自动连接
        if (App.Companion.isLogin()) {
            cacheConnectIM();
        }
    }

    private static Object newInstanceIfPresent(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    /**
     * 使用登录时保存的 token 连接融云（断线后重连也调用此方法）
     */
    public void cacheConnectIM() {
        connect(App.Companion.getRongToken(), true);
    }

    /**
     * @param mayRefreshToken token 无效时是否向服务器换取新 token 再连一次
     */
    private void connect(String token, boolean mayRefreshToken) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Logger.INSTANCE.d("IM connected: " + userId);
                autoLoginResult.setValue(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.INSTANCE.e("IM connect failed: " + errorCode.getMessage());
                autoLoginResult.setValue(false);
            }

            @Override
            public void onTokenIncorrect() {
                if (mayRefreshToken && App.Companion.isLogin()) {
                    refreshToken();
                } else {
                    autoLoginResult.setValue(false);
                }
            }
        });
    }

    /**
     * token 无效（过期或未取得）：向服务器换取新 token，保存后重连
     */
    private void refreshToken() {
        Api4JavaKt.refreshToken(result -> {
            if (result.isOk() && !TextUtils.isEmpty(result.getData())) {
                Prefs.INSTANCE.save(AppConstantKt.RONG_TOKEN, result.getData());
                connect(result.getData(), false);
            } else {
                autoLoginResult.setValue(false);
            }
        });
    }

    /**
     * 退出登录，断开IM
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    public IMInfoProvider getImInfoProvider() {
        return imInfoProvider;
    }

    public LiveData<Boolean> getAutoLoginResult() {
        return autoLoginResult;
    }

    public CustomNotificationLiveData getCustomNotification() {
        return customNotification;
    }

    /**
     * 更新融云缓存的用户信息
     *
     * @param extra 好友状态（whetherFriends）的数字字符串
     */
    public void updateUserInfoCache(String userId, String name, Uri portraitUri, String extra) {
        UserInfo userInfo = new UserInfo(userId, name, portraitUri);
        userInfo.setExtra(extra);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public void updateGroupInfoCache(String groupId, String groupName, Uri portraitUri) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, portraitUri));
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickname) {
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickname));
    }

    /**
     * 移除会话并删除本地聊天记录
     */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType conversationType) {
        RongIM.getInstance().removeConversation(conversationType, targetId, null);
        RongIM.getInstance().clearMessages(conversationType, targetId, null);
    }

    /**
     * 清空某类自定义通知的未读数
     */
    public void clearUnreadCountByType(int type) {
        updateUnreadCountByType(type, 0);
    }

    /**
     * 设置某类自定义通知的未读数，保存到数据库并通知观察者
     */
    public void updateUnreadCountByType(int type, int num) {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            DbManager.getInstance(App.getAppContext()).getCustomNotificationDao().insertItem(new CustomNotification(type, num));
            customNotification.postValue(new Pair<>(type, num));
        });
    }

    /**
     * 打开会话
     */
    public static void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        startConversation(context, conversationType, targetId, title, false);
    }

    /**
     * 打开会话
     *
     * @param isExpert 对方是专家时，记一次专家咨询
     */
    public static void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, boolean isExpert) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        if (isExpert) {
            Api4JavaKt.countExpertChat(targetId);
        }
        RongIM.getInstance().startConversation(context, conversationType, targetId, title);
    }

    /**
     * 打开与客服的会话，并请客服向用户问好
     *
     * @param type 客服类型
     */
    public static void startCustomServiceConversation(Context context, int type, String uid, String name) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        Api4JavaKt.customServiceSayHi(type, uid);
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, uid, name);
    }

    /**
     * 向发布者发送抢单消息
     */
    public static void sendTakeOrderMessage(String userId, TakeOrderMessage message) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, message), "[抢单]", null, null);
    }

    /**
     * 自定义通知的 LiveData，可按 Activity 的生命周期观察
     */
    public static class CustomNotificationLiveData extends MutableLiveData<Pair<Integer, Integer>> {

        /**
         * 只收到订阅之后到达的通知，订阅前的最后一条不再交给新的观察者
         */
        public void observeInActivity(FragmentActivity activity, Observer<Pair<Integer, Integer>> observer) {
            if (activity != null) {
                Pair<Integer, Integer> last = getValue();
                observe(activity, value -> {
                    if (value != last) observer.onChanged(value);
                });
            }
        }
    }
}
