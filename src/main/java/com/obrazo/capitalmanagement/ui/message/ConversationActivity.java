/*
 * Opens an IM conversation screen from a URI. The URI's last path segment names the conversation
 * type, and its query carries targetId and title. Group conversations load group info, locally or
 * by a fetch, and pick a fragment by group type; other types get a SecretConversationFragment at
 * once. Private chats and secret groups then resolve the peer's user info, which drives the title,
 * avatar and add-friend bar, and may insert a privacy hint when none is already in history.
 * Event-bus subscriptions registered in onCreate and dropped in onDestroy keep the title, nickname
 * display and friend state current and close the screen on request.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.FinishGroupConversationEvent;
import com.obrazo.capitalmanagement.assist.bus.NicknameVisibleChangedEvent;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.databinding.ActivityPrivateConversationBinding;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.network.Api4JavaKt;
import com.obrazo.capitalmanagement.network.model.RelationShipBean;
import com.obrazo.capitalmanagement.ui.MainActivity;
import com.obrazo.capitalmanagement.ui.business.SecretChatDetailsActivity;
import com.obrazo.capitalmanagement.ui.common.user.AcquaintanceRadarActivity;
import com.obrazo.capitalmanagement.ui.message.extra.ExConversationAdapter;
import com.obrazo.capitalmanagement.ui.message.extra.ExConversationFragment;
import com.obrazo.capitalmanagement.ui.message.extra.SecretConversationFragment;
import com.obrazo.capitalmanagement.ui.message.plugin.AlbumPlugin;
import com.obrazo.capitalmanagement.ui.message.plugin.CameraPlugin;
import com.obrazo.capitalmanagement.utlis.ViewModelGetter4JavaKt;
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.RelationShipViewModel;
import com.brivilin.ultra.UltraKt;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.CommonUtilsKt;
import com.brivilin.ultra.utils.ThreadManager;
import com.brivilin.ultra.utils.ToastUtilsKt;
import com.brivilin.ultra.utils.logger.Logger;

import io.reactivex.Observable;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 会话界面
 */
public class ConversationActivity extends BaseActivity {

    /**
     * Upper-cased type segment of the launch URI, kept so the details screen can be opened with
     * the same type string.
     */
    private String typeStr;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    /**
     * The peer's info, from the database, the server fetch or a user-info event; it stays null
     * until one of them delivers, so click and event handlers check it first.
     */
    private UserInfo userInfo;
    private ActivityPrivateConversationBinding binding;
    private AddFriendViewModel addFriendViewModel;
    private AcceptFriendRequestViewModel acceptFriendRequestViewModel;
    /**
     * Null for a group until its info arrives; being an ExConversationFragment decides whether the
     * friend plugin and nickname toggling apply.
     */
    private ConversationFragment conversationFragment;
    private RelationShipViewModel relationShipViewModel;
    private InformationNotificationMessage content;
    /**
     * Set only when a group's type is "3"; the peer is then another group member rather than
     * targetId, and the stranger hint and private title-bar flag are skipped.
     */
    private boolean isSecret;

    /**
     * Delegates with layout id 0; onCreate sets the content view itself through data binding.
     */
    public ConversationActivity() {
        this(0);
    }

    public ConversationActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the URI check, so even an early finish is matched by the unregister in
        // onDestroy.
        RongContext.getInstance().getEventBus().register(this);

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        // 获取会话类型
        typeStr = uri.getLastPathSegment().toUpperCase(Locale.US);
        // For example a path ending in "private" gives "PRIVATE"; valueOf throws for a segment
        // that names no ConversationType.
        conversationType = Conversation.ConversationType.valueOf(typeStr);
        // 获取会话ID
        targetId = uri.getQueryParameter("targetId");
        // 获取标题
        title = getIntent().getData().getQueryParameter("title");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_private_conversation);
        // INVISIBLE rather than GONE keeps the button's space in the title bar for system
        // conversations.
        binding.titleBar.ibRight.setVisibility(conversationType == Conversation.ConversationType.SYSTEM ? View.INVISIBLE : View.VISIBLE);
        binding.setPresenter(new Presenter());
        binding.setShowAddFriendsBar(false);
        binding.titleBar.tvTitle.setText(title);
        // Group titles stay hidden until setupGroupConversation fills and shows them.
        binding.titleBar.tvTitle.setVisibility(conversationType == Conversation.ConversationType.GROUP ? View.GONE : View.VISIBLE);

        if (conversationType == Conversation.ConversationType.GROUP) {
            // Local lookup first; on a miss the fetch is given setupGroupConversation as its
            // callback.
            GroupInfo info = IMManager.getInstance().getImInfoProvider().getDbManager().getGroupInfoDao().getGroupById(targetId);

            if (info == null) {
                IMManager.getInstance().getImInfoProvider().updateGroupInfo(targetId, this::setupGroupConversation);
            } else {
                setupGroupConversation(info);
            }
        } else {
            // Non-group types install the fragment at once, and both plugins take it as their
            // extension click listener.
            conversationFragment = new SecretConversationFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_conversation, conversationFragment).commit();
            AlbumPlugin.getInstance().setExtensionClickListener(conversationFragment);
            CameraPlugin.getInstance().setExtensionClickListener(conversationFragment);
        }

        // Only private chats go on to typing status and peer lookup; a group whose title is still
        // empty has its info requested again.
        if (conversationType != Conversation.ConversationType.PRIVATE) {
            if (conversationType == Conversation.ConversationType.GROUP && CommonUtilsKt.isEmpty(binding.titleBar.tvTitle.getText().toString())) {
                IMManager.getInstance().getImInfoProvider().updateGroupInfo(targetId);
            }
            return;
        }

        initTypingListener();

        // 获取私聊用户信息
        userInfo = DbManager.getInstance(this)
                .getUserDao()
                .getUserById(targetId);

        if (userInfo != null) {
            initUserInfo();
        }

        getUserInfo(targetId);


    }

    /**
     * Observes the fetch with this activity's lifecycle and ignores failures or empty data. On
     * success it stores the user, pushes name, avatar and friend flag into the IM user cache, and
     * refreshes the header. For a peer who is neither a friend nor customer service, outside a
     * secret group, it checks history and adds the hint if none exists. In secret groups it runs
     * once per other member, and each success overwrites userInfo.
     */
    private void getUserInfo(String userId) {
        IMManager.getInstance().getImInfoProvider().getImTask().getUserInfo(userId, true).observe(this, resource -> {
            if (!resource.success() || resource.data == null) {
                return;
            }
            userInfo = resource.data;
            IMManager.getInstance().updateUserInfoCache(userInfo.getUserId(),
                    userInfo.getUserRealName(), Uri.parse(userInfo.getHeadImage()),
                    userInfo.getWhetherFriends() + "");

            if (userInfo.getWhetherFriends() != 1
                    && userInfo.getIsCustomService() != 1
                    && !isSecret) {
                hasHistory(hasHistory -> {
                    if (!hasHistory) {
                        initHint();
                    }
                });
            }
            initUserInfo();
        });
    }

    /**
     * Requires a non-null userInfo. The private flag is set only outside secret groups and is
     * false for customer service. Avatar, name and the add-friend bar are then refreshed from the
     * stored fields.
     */
    private void initUserInfo() {
        if (!isSecret) {
            binding.titleBar.setIsPrivate(userInfo.getIsCustomService() != 1);
        }
        binding.sdvAvatar.setImageURI(userInfo.getHeadImage());
        binding.titleBar.tvTitle.setText(userInfo.getUserRealName());
        setupFriendState(String.valueOf(userInfo.getWhetherFriends()));
    }

    private void initTypingListener() {
        // A listener on the IM client rather than on this screen; it is set only for private chats
        // and cleared to null in onDestroy.
        RongIMClient.setTypingStatusListener((type, targetId, typingStatus) -> {
            // 当输入状态的会话类型和targetID与当前会话一致时，才需要显示
            if (type.equals(Conversation.ConversationType.PRIVATE) && targetId.equals(this.targetId)) {
                // Only the first status in the collection is examined.
                int count = typingStatus.size();

                // 当前的状态为正在输入，需要显示 对方正在输入 或者 对方正在讲话
                if (count > 0) {
                    Iterator iterator = typingStatus.iterator();
                    TypingStatus status = (TypingStatus) iterator.next();
                    String objectName = status.getTypingContentType();

                    // Type names come from each message class's MessageTag annotation; a content
                    // type matching neither leaves the title unchanged.
                    MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                    MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                    // The title change is posted to the UI thread.
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        if (objectName.equals(textTag.value())) {
                            binding.titleBar.tvTitle.setText("对方正在输入...");
                        } else if (objectName.equals(voiceTag.value())) {
                            binding.titleBar.tvTitle.setText("对方正在讲话...");
                        }
                    });
                    // 当前状态为收到消息不在输入状态，需要重置标题
                } else {
                    // This resets to the user's real name once known, otherwise to the URI title.
                    ThreadManager.getInstance().runOnUIThread(() ->
                            binding.titleBar.tvTitle.setText(userInfo != null ? userInfo.getUserRealName() : title));
                }
            }
        });
    }

    /**
     * Ignores null info. Group type "3" marks a secret group: isSecret is set, members are fetched
     * to find the peer, and a SecretConversationFragment is used. Other groups use
     * ExConversationFragment, whose adapter starts with the group's show-nickname setting. An
     * empty title takes the group name, then the title is shown and the fragment installed and
     * bound to both plugins.
     */
    private void setupGroupConversation(GroupInfo info) {
        if (info == null) {
            return;
        }
        if (info.getGroupType().equals("3")) {
            isSecret = true;
            getSecretChatUserInfo();
            conversationFragment = new SecretConversationFragment();
        } else {
            conversationFragment = new ExConversationFragment();
            ((ExConversationFragment) conversationFragment).setConversationAdapter(
                    new ExConversationAdapter(this, info != null && info.isShowNickname())
            );
        }

        if (CommonUtilsKt.isEmpty(binding.titleBar.tvTitle.getText().toString())) {
            binding.titleBar.tvTitle.setText(info.getGroupName());
        }

        binding.titleBar.tvTitle.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_conversation, conversationFragment).commit();
        AlbumPlugin.getInstance().setExtensionClickListener(conversationFragment);
        CameraPlugin.getInstance().setExtensionClickListener(conversationFragment);
    }

    /**
     * Lists the group members and calls getUserInfo for each one whose id differs from
     * App.getUserId_2(); a failed result does nothing.
     */
    private void getSecretChatUserInfo() {
        Api4JavaKt.getGroupMember(targetId, result -> {
            if (!result.isOk()) {
                return;
            }

            Observable.fromIterable(result.getData())
                    .filter(bean -> !bean.getUserId().equals(App.getUserId_2()))
                    .subscribe(bean -> getUserInfo(bean.getUserId()));
        });
    }

    /**
     * Requests at most one message of object name RC:InfoNtf, starting from the newest (-1). A
     * non-empty list reports true; a null or empty list, or an error, reports false, so on error
     * the hint may be inserted.
     */
    private void hasHistory(HasHistoryListener listener) {
        // 查找历史消息中是否含有通知信息，有则不再显示
        RongIM.getInstance().getHistoryMessages(
                conversationType, targetId, "RC:InfoNtf", -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages == null || messages.size() == 0) {
                            listener.hasHistory(false);
                        } else {
                            listener.hasHistory(true);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger.INSTANCE.d("onError: " + errorCode.toString());
                        listener.hasHistory(false);
                    }
                });
    }

    /**
     * Observes the relationship result before requesting it for targetId. Each successful result
     * builds a notice and inserts it locally as an already-sent outgoing message stamped with the
     * current time.
     */
    private void initHint() {
        relationShipViewModel = ViewModelGetter4JavaKt.get(this, RelationShipViewModel.class);
        relationShipViewModel.observe(this, result -> {
            if (!result.isOk()) {
                return;
            }

            RelationShipBean data = result.getData();
            // With no data, or no common friends and none of the three flags, only the generic
            // privacy text is used. Otherwise, e.g. classmate and same city with 2 common friends
            // gives 对方可能是您的校友、同城，您与对方有2位共同好友 followed by the privacy sentence.
            if (data == null
                    || (data.getCommonFriendsNum() == null
                    || data.getCommonFriendsNum() == 0)
                    && !data.getFellowTownsman()
                    && !data.getClassmate()
                    && !data.getSameCity()) {
                content = InformationNotificationMessage.obtain("商业社交属于陌生人社交，请注意保护个人隐私");
            } else {
                StringBuilder sb = new StringBuilder();
                List<String> items = new ArrayList<>();
                if (data.getFellowTownsman()) {
                    items.add("老乡");
                }

                if (data.getClassmate()) {
                    items.add("校友");
                }

                if (data.getSameCity()) {
                    items.add("同城");
                }

                if (items.size() > 0) {
                    sb.append("对方可能是您的").append(TextUtils.join("、", items));
                }

                if (data.getCommonFriendsNum() != null && data.getCommonFriendsNum() > 0) {
                    // The comma only joins two parts; with common friends alone the text starts
                    // with 您与对方有.
                    if (!sb.toString().isEmpty()) {
                        sb.append("，");
                    }
                    sb.append("您与对方有").append(data.getCommonFriendsNum()).append("位共同好友");
                }
                sb.append("。商业社交属于陌生人社交，请注意保护个人隐私");
                content = InformationNotificationMessage.obtain(sb.toString());
            }

            RongIM.getInstance().insertOutgoingMessage(conversationType, targetId,
                    Message.SentStatus.SENT, content, System.currentTimeMillis(), null);
        });

        relationShipViewModel.getRelation(targetId);
    }

    /**
     * The view model is created and observed on first use only; later calls just request the
     * accept again. Success hides the bar; failure shows the server message.
     */
    private void accept() {
        if (acceptFriendRequestViewModel == null) {
            acceptFriendRequestViewModel = ViewModelGetter4JavaKt.get(this, AcceptFriendRequestViewModel.class);
            acceptFriendRequestViewModel.observe(this, result -> {
                if (!result.isOk()) {
                    ToastUtilsKt.showToast(result.getMsg());
                    return;
                }
                binding.setShowAddFriendsBar(false);
            });
        }

        acceptFriendRequestViewModel.accept(targetId);
    }

    /**
     * Same one-time setup as accept. Success records friend status 3 (applied); response code U011
     * falls through to accepting, and any other failure shows the message. Needs a non-null
     * userInfo, which the button handler checks.
     */
    private void addFriend() {
        if (addFriendViewModel == null) {
            addFriendViewModel = ViewModelGetter4JavaKt.get(this, AddFriendViewModel.class);
            addFriendViewModel.observe(this, result -> {
                if (result.isOk()) {
                    IMManager.getInstance().getImInfoProvider().updateFriendStatus(userInfo.getUserId(), 3);
                } else {
                    if (result.getRespondCode().equals("U011")) {
                        accept();
                    } else {
                        ToastUtilsKt.showToast(result.getMsg());
                    }
                }
            });
        }
        addFriendViewModel.add(userInfo.getUserId());
    }

    /**
     * In a secret group nothing happens until the peer is known, and then only that peer's updates
     * apply; other chats accept only updates for targetId. The IM info's extra is parsed as the
     * integer friend flag.
     */
    @Subscribe
    public void onEventMainThread(io.rong.imlib.model.UserInfo info) {
        Logger.INSTANCE.d(info.getUserId());
        if (isSecret && userInfo == null) {
            return;
        }

        if ((!isSecret && !info.getUserId().equals(targetId))
                || isSecret && !info.getUserId().equals(userInfo.getUserId())) {
            return;
        }

        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        userInfo.setUserId(info.getUserId());
        userInfo.setHeadImage(info.getPortraitUri() == null ? null : info.getPortraitUri().toString());
        userInfo.setUserRealName(info.getName());
        userInfo.setWhetherFriends(Integer.parseInt(info.getExtra()));
        initUserInfo();
    }

    /**
     * State codes: "0" not friends, "1" friends, "2" awaiting acceptance, "3" applied. The bar
     * shows for every state but "1" unless the peer is customer service, and an
     * ExConversationFragment gains or loses the friend plugin to match. The state is written back
     * to userInfo so button clicks see it; a non-numeric state keeps the old value. Only "3"
     * selects the button, and "1" keeps the previous text.
     */
    private void setupFriendState(String state) {
        Logger.INSTANCE.d(state);

        binding.setShowAddFriendsBar(!state.equals("1") && userInfo.getIsCustomService() != 1);

        if (conversationFragment instanceof ExConversationFragment) {
            if (binding.getShowAddFriendsBar()) {
                ((ExConversationFragment) conversationFragment).addFriendPlugin();
            } else {
                ((ExConversationFragment) conversationFragment).removeFriendPlugin();
            }
        }

        if (userInfo != null) {
            try {
                userInfo.setWhetherFriends(Integer.parseInt(state));
            } catch (Exception e) {
            }
        }

        binding.btnAddFriend.setSelected(state.equals("3"));
        switch (state) {
            case "0": // 加为好友
                binding.btnAddFriend.setText(R.string.add_friend);
                break;
            case "1": // 已添加
                break;
            case "2": // 待接受
                binding.btnAddFriend.setText(R.string.accept);
                break;
            case "3":// 已申请
                binding.btnAddFriend.setText(R.string.already_applied);
                break;
        }
    }

    /**
     * Renames the title only for the group matching targetId.
     */
    @Subscribe
    public void onEventMainThread(Group group) {
        if (!targetId.equals(group.getId())) {
            return;
        }
        binding.titleBar.tvTitle.setText(group.getName());
    }

    /**
     * Only an ExConversationFragment for this target has its adapter's nickname display toggled.
     */
    @Subscribe
    public void onNicknameVisibleChanged(NicknameVisibleChangedEvent event) {
        if (event.getTargetId().equals(targetId) && conversationFragment instanceof ExConversationFragment) {
            ((ExConversationFragment) conversationFragment).getConversationAdapter().setShowNickName(event.isShow());
        }
    }

    /**
     * Closes only a group conversation whose target matches the event.
     */
    @Subscribe
    public void onCloseEvent(FinishGroupConversationEvent event) {
        if (conversationType == Conversation.ConversationType.GROUP
                && targetId.equals(event.getTargetId())) {
            finish();
        }
    }

    /**
     * The fragment gets the press first; otherwise the activity goes back and, when no
     * MainActivity instance is found, opens the conversation list.
     */
    @Override
    public void onBackPressed() {
        if (conversationFragment == null || !conversationFragment.onBackPressed()) {
            super.onBackPressed();

            if (UltraKt.getActivity(MainActivity.class) == null) {
                RongIM.getInstance().startConversationList(this, null);
            }
        }
    }

    /**
     * Click handler bound into the layout. The right button opens secret-chat details for a
     * private peer, ignored while userInfo is null, or chat details by type string and target for
     * other types. The add-friend button adds when the flag is 0, accepts when 2, and does nothing
     * for 1 or 3.
     */
    public class Presenter implements ClickPresenter {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_right:
                    if (conversationType == Conversation.ConversationType.PRIVATE) {
                        if (userInfo == null) {
                            return;
                        }
                        startActivity(SecretChatDetailsActivity.Companion.getCallingIntent(view.getContext(), userInfo.getUserId()));
                    } else {
                        startActivity(ChatDetailsActivity.getCallingIntent(view.getContext(), typeStr, targetId));
                    }
                    break;
                case R.id.btn_add_friend:
                    if (userInfo == null) {
                        return;
                    }
                    if (userInfo.getWhetherFriends() == 0) {
                        addFriend();
                        return;
                    }
                    if (userInfo.getWhetherFriends() == 2) {
                        accept();
                    }
                    break;
                case R.id.ib_back:
                    onBackPressed();
                    break;
                case R.id.tv_acquaintance_radar:
                    startActivity(AcquaintanceRadarActivity.getCallingIntent(ConversationActivity.this, targetId));
                    break;
            }
        }
    }

    /**
     * Callback for hasHistory's asynchronous answer.
     */
    private interface HasHistoryListener {
        void hasHistory(boolean hasHistory);
    }

    /**
     * Unregisters from the event bus and clears the typing listener only for private chats, the
     * one type that set it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            RongIMClient.setTypingStatusListener(null);
        }
    }
}
