/*
 * Shows the settings screen for one private or group conversation and sends each user action to
 * its own view model. onCreate reads the conversation type and target id from the intent, builds
 * the member grid, and then initPrivateUserInfo subscribes to ChatSettingViewModel data and wires
 * the switches. Picker screens report back through onActivityResult, which uses the request code
 * to pick group creation, member adding, renaming or kicking. Each of those methods creates its
 * view model and registers a single observer on first use, so later calls reuse them. Fields such
 * as groupMembers, chosenUsesMap, quitType and pendingGroupName carry values from the request to
 * the observer callback that reads them later.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.BlockEvent;
import com.obrazo.capitalmanagement.assist.bus.FinishGroupConversationEvent;
import com.obrazo.capitalmanagement.assist.bus.NicknameVisibleChangedEvent;
import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.common.adapter.binding_list_adapter.CommonListAdapter;
import com.obrazo.capitalmanagement.custom.SerializableMap;
import com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBinding;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.im.common.RongSendMessageCallback;
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity;
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsBookActivity;
import com.obrazo.capitalmanagement.ui.message.search.SingleSearchActivity;
import com.obrazo.capitalmanagement.utlis.ViewModelGetter4JavaKt;
import com.obrazo.capitalmanagement.viewmodel.message.ChangeGroupNameViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.ChatSettingViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.DeleteFriendViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.DismissGroupViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.JoinGroupViewModel;
import com.obrazo.capitalmanagement.viewmodel.message.QuitGroupViewModel;
import com.obrazo.capitalmanagement.viewmodel.user.BlockViewModel;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.common.AlertDialogFactory;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses can change which footer buttons appear by overriding showAddButton, and can pass
 * their own layout id through the second constructor.
 */
public class ChatDetailsActivity extends BaseActivity {
    /**
     * Each picker launched for a result gets its own code so onActivityResult can tell which
     * screen returned.
     */
    private static final int REQUEST_CHOOSE_FRIENDS = 1;
    private static final int REQUEST_EDIT_NAME = 2;
    private static final int REQUEST_CHOOSE_MEMBER = 3;
    protected ActivityChatDetailsBinding binding;
    private CommonListAdapter<UserInfo> adapter;
    private View addButton;
    private View minusButton;

    private Context context;
    private ChatSettingViewModel chatSettingViewModel;
    private CreateGroupViewModel createGroupViewModel;
    private JoinGroupViewModel joinGroupViewModel;
    private ChangeGroupNameViewModel changeGroupNameViewModel;
    private BlockViewModel addBlackViewModel;
    private DeleteFriendViewModel deleteFriendViewModel;
    private DismissGroupViewModel dismissGroupViewModel;
    private QuitGroupViewModel quitGroupViewModel;

    /**
     * Mirrors the block state of the private contact; it sets the block label and picks the
     * operation code sent by black().
     */
    private boolean isBlack;
    private boolean isGroupMaster;
    private Conversation.ConversationType conversationType;
    /**
     * Id-to-name map returned by the friend picker, kept so sendAddMemberNotification can read
     * display names after the join succeeds.
     */
    private LinkedHashMap<String, String> chosenUsesMap;
    /**
     * Members shown when addUser ran, minus the current user; null until then. It filters out
     * users who are already members.
     */
    private LinkedHashMap<String, String> groupMembers;
    private String targetId;
    /**
     * Read inside the quit observer: "-1" means the current user leaves, KICKED means others are
     * removed.
     */
    private String quitType;
    private ArrayList<String> kickedUserIds;
    private GroupInfo groupInfo;
    /**
     * The rename observer is registered only once, so it reads the latest name from this field
     * instead of capturing it.
     */
    private String pendingGroupName;

    /**
     * Layout id 0 is passed because the layout is set through data binding in onCreate.
     */
    public ChatDetailsActivity() {
        this(0);
    }

    public ChatDetailsActivity(int layoutId) {
        super(layoutId);
    }

    /**
     * type must be the exact name of a Conversation.ConversationType constant, for example
     * "GROUP", because onCreate passes it to valueOf.
     */
    public static Intent getCallingIntent(Context context, String type, String targetId) {
        Intent intent = new Intent(context, ChatDetailsActivity.class)
                .putExtra("type", type)
                .putExtra("id", targetId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_details);
        binding.setPresenter(new Presenter());

        // valueOf throws if the extra is missing or is not a constant name, so callers must use
        // getCallingIntent.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getStringExtra("type"));
        targetId = getIntent().getStringExtra("id");

        initView();
        // initView must run first: the observers registered here use the adapter and the footer
        // buttons it creates.
        initPrivateUserInfo();
    }

    private void initView() {
        binding.titleBar.tvTitle.setText(R.string.chat_details);
        binding.setConversationType(conversationType);

        adapter = new CommonListAdapter<>(this, R.layout.item_chat_user_info);
        // A tap opens the profile of the user at that grid position.
        binding.gvUsers.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(UserCenterActivity.Companion.getCallingIntent(context, adapter.getItem(position).getUserId()));
        });
        binding.gvUsers.setAdapter(adapter);

        // Both footer buttons are inflated once and reused; the footer-count checks below keep
        // them from being attached twice.
        addButton = LayoutInflater.from(this).inflate(R.layout.item_chat_user_add, null);
        addButton.setOnClickListener((view) -> addUser());

        minusButton = LayoutInflater.from(this).inflate(R.layout.item_chat_user_remove, null);
        minusButton.setOnClickListener((view) -> {
            // The member picker returns the ids to remove under REQUEST_CHOOSE_MEMBER, and
            // onActivityResult handles them.
            startActivityForResult(ChooseGroupMemberActivity.getCallingIntent(ChatDetailsActivity.this, targetId, 1), REQUEST_CHOOSE_MEMBER);
        });
    }

    private void initPrivateUserInfo() {
        ChatSettingViewModel.Factory factory = new ChatSettingViewModel.Factory(getApplication(), targetId, conversationType);
        chatSettingViewModel = new ViewModelProvider(this, factory).get(ChatSettingViewModel.class);

        if (conversationType == Conversation.ConversationType.PRIVATE) {
            chatSettingViewModel.getFriendInfo().observe(this, resource -> {
                if (!resource.success()) {
                    return;
                }

                UserInfo userInfo = resource.data;
                if (userInfo == null) return;

                adapter.clear();
                adapter.addItem(userInfo);
                isBlack = userInfo.isBlack();
                binding.tvBlack.setText(isBlack ? R.string.remove_from_black_list : R.string.add_to_black_list);

                // The observer can fire again after a reload, so the footer is added only while
                // none is attached. Only a friend gets the add button and the delete action.
                if (userInfo.isFriend() && binding.gvUsers.getFooterViewCount() == 0) {
                    if (showAddButton()) {
                        binding.gvUsers.addFooterView(addButton);
                    }
                    binding.tvDelete.setVisibility(View.VISIBLE);
                }
            });
            chatSettingViewModel.requestFriendInfo();
        }
        if (conversationType == Conversation.ConversationType.GROUP) {
            chatSettingViewModel.getGroupMembers().observe(this, resource -> {
                if (!resource.success()) return;
                List<GroupMemberInfo> groupMemberInfos = resource.data;
                if (groupMemberInfos == null || groupMemberInfos.isEmpty()) return;
                // Member records are copied into UserInfo so the group grid can use the same
                // adapter and item layout as the private chat.
                List<UserInfo> userInfos = new ArrayList<>();
                for (GroupMemberInfo groupMemberInfo : groupMemberInfos) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserRealName(groupMemberInfo.getNickName());
                    userInfo.setHeadImage(groupMemberInfo.getPortraitUri());
                    userInfo.setUserId(groupMemberInfo.getUserId());
                    userInfos.add(userInfo);
                }
                adapter.setItems(userInfos);
                // The current user's role comes from the local database. Role 1 is treated as
                // group owner, which controls dismiss versus quit and the remove button.
                GroupMemberInfo memberInfo = DbManager.getInstance(this).getGroupMemberDao()
                        .getMemberById(targetId, App.Companion.getUserId());
                if (memberInfo == null) return;
                isGroupMaster = memberInfo.getRole() == 1;
                if (isGroupMaster) {
                    binding.tvDelete.setText(R.string.dismiss_this_group);
                    // The add footer is attached during group setup, so a count below 2 means the
                    // remove footer is still missing. Later member reloads find the count at 2 and
                    // add nothing.
                    if (binding.gvUsers.getFooterViewCount() < 2)
                        binding.gvUsers.addFooterView(minusButton);
                } else {
                    binding.tvDelete.setText(R.string.delete_and_quit);
                }
                binding.tvDelete.setVisibility(View.VISIBLE);
            });
            chatSettingViewModel.requestGroupMembers();

            // The group name and nickname switch are filled once from the local database, not from
            // the member request.
            groupInfo = DbManager.getInstance(this).getGroupInfoDao().getGroupById(targetId);
            if (groupInfo != null) {
                binding.tvGroupName.setText(groupInfo.getGroupName());
                binding.swShowNickname.setChecked(groupInfo.isShowNickname());
            }
            if (binding.gvUsers.getFooterViewCount() == 0)
                binding.gvUsers.addFooterView(addButton);
        }

        // The switch means do-not-disturb, so a notify value of true is shown unchecked. An error
        // that still carries data shows a failure toast.
        chatSettingViewModel.getIsNotify().observe(this, resource -> {
            if (resource.success() && resource.data != null) {
                binding.swDoNotDisturb.setChecked(!resource.data);
            }
            if (resource.error() && resource.data != null) {
                ToastUtilsKt.showToast(R.string.set_failed);
            }
        });
        chatSettingViewModel.getIsTop().observe(this, resource -> {
            if (resource.success() && resource.data != null) {
                binding.swTop.setChecked(resource.data);
            }
            if (resource.error() && resource.data != null) {
                ToastUtilsKt.showToast(R.string.set_failed);
            }
        });
        chatSettingViewModel.getCleanHistoryMessageResult().observe(this, resource -> {
            if (resource.success()) {
                ToastUtilsKt.showToast(R.string.clean_success);
            } else if (resource.error()) {
                ToastUtilsKt.showToast(R.string.clean_failed);
            }
        });
        // isPressed filters out setChecked calls made by the observers above. Without it, showing
        // a server value would send that value straight back as a new request.
        binding.swTop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            chatSettingViewModel.setConversationOnTop(isChecked);
        });
        binding.swDoNotDisturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            chatSettingViewModel.setIsNotifyConversation(!isChecked);
        });
        // The nickname setting is stored only in the local database and announced on the bus so
        // open chat screens can react.
        binding.swShowNickname.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            DbManager.getInstance(this).getGroupInfoDao().updateShowNicknameStatus(targetId, isChecked);
            Bus.Companion.post(new NicknameVisibleChangedEvent(targetId, isChecked));
        });
    }

    /**
     * Collects every listed user except the current one. For example, members self, B and C give
     * {B, C}. The map goes to the multi-choice picker and stays in the field for filtering results
     * later.
     */
    private void addUser() {
        groupMembers = new LinkedHashMap<>();
        for (UserInfo info : adapter.getDatas()) {
            if (!App.getUserId().equals(info.getUserId()))
                groupMembers.put(info.getUserId(), info.getUserRealName());
        }
        startActivityForResult(FriendsBookActivity.getMultiChoiceIntent(context, groupMembers), REQUEST_CHOOSE_FRIENDS);

    }

    private void report() {
        startActivity(ReportUserActivity.getCallingIntent(this, targetId));
    }

    /**
     * Clears the local conversation and group record. Posting the finish event and closing the
     * screen wait for the database delete callback.
     */
    private void cleanDataAndFinish() {
        IMManager.getInstance().clearConversationAndMessage(targetId, Conversation.ConversationType.GROUP);
        IMManager.getInstance().getImInfoProvider().deleteGroupInfoInDb(targetId, (result) -> {
            Bus.Companion.post(new FinishGroupConversationEvent(targetId));
            finish();
        });
    }

    /**
     * Callers must set quitType first, because the shared observer branches on it when the result
     * arrives.
     */
    private void quitGroup(List<String> quitUserIds) {
        if (quitGroupViewModel == null) {
            quitGroupViewModel = ViewModelGetter4JavaKt.get(this, QuitGroupViewModel.class);
            quitGroupViewModel.observe(this, result -> {
                dismissLoading();
                // When leaving, success and response code "IM007" both clean up and close the
                // screen; any other failure shows the server message.
                if ("-1".equals(quitType)) {
                    if (result.isOk()) {
                        cleanDataAndFinish();
                    } else if ("IM007".equals(result.getRespondCode())) {
                        cleanDataAndFinish();
                    } else {
                        ToastUtilsKt.showToast(result.getMsg());
                    }
                } else {
                    // After a successful kick, reloading the members refreshes the grid.
                    if (result.isOk()) {
                        chatSettingViewModel.requestGroupMembers();
                    } else {
                        ToastUtilsKt.showToast(result.getMsg());
                    }
                }
            });
        }
        quitGroupViewModel.quit(targetId, quitUserIds, quitType);
        showLoading(true);
    }

    /**
     * A "Dismiss" notification is sent to the group first, and the server dismiss request goes out
     * only after that send succeeds. If the send fails, the loading indicator is hidden and no
     * dismiss request is made.
     */
    private void dismissGroup() {
        if (dismissGroupViewModel == null) {
            dismissGroupViewModel = ViewModelGetter4JavaKt.get(this, DismissGroupViewModel.class);
            dismissGroupViewModel.observe(this, result -> {
                dismissLoading();
                if (result.isOk()) {
                    cleanDataAndFinish();
                } else {
                    ToastUtilsKt.showToast(result.getMsg());
                }
            });
        }

        GroupNotificationMessageData groupNotificationMessageData = new GroupNotificationMessageData();
        groupNotificationMessageData.setOperatorNickname(App.Companion.getUserName());
        GroupNotificationMessage groupNotificationMessage = GroupNotificationMessage.obtain(App.Companion.getUserId(),
                "Dismiss", new Gson().toJson(groupNotificationMessageData), null);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, groupNotificationMessage);
        RongIM.getInstance().sendMessage(message, null, null, new RongSendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                dismissGroupViewModel.dismiss(targetId);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                super.onError(message, errorCode);
                dismissLoading();
            }
        });
        showLoading(true);
    }

    /**
     * With no target id there is nothing to delete. On failure only the loading indicator is
     * hidden.
     */
    private void deleteFriend() {
        if (TextUtils.isEmpty(targetId))
            return;
        if (deleteFriendViewModel == null) {
            deleteFriendViewModel = ViewModelGetter4JavaKt.get(this, DeleteFriendViewModel.class);
            deleteFriendViewModel.observe(this, result -> {
                dismissLoading();
                if (result.isOk()) {
                    ToastUtilsKt.showToast(getString(R.string.delete_success));
                    // Refreshes the cached user info, then tells other screens through the bus
                    // that this user is no longer a friend.
                    IMManager.getInstance().getImInfoProvider().updateUserInfo(targetId, true, info -> {
                        Bus.Companion.post(new OnFriendStatusChangeEvent(false, targetId));
                    });
                    // Removes the add footer and hides the delete action so they match the changed
                    // friend state.
                    binding.gvUsers.removeFooterView(addButton);
                    binding.tvDelete.setVisibility(View.GONE);
                }
            });
        }
        deleteFriendViewModel.delete(targetId);
        showLoading(true);
    }

    /**
     * The observer flips isBlack only on success, so the label always shows the action that will
     * happen next.
     */
    private void black() {
        if (addBlackViewModel == null) {
            addBlackViewModel = ViewModelGetter4JavaKt.get(this, BlockViewModel.class);
            addBlackViewModel.observe(this, resource -> {
                if (resource.isOk()) {
                    isBlack = !isBlack;
                    binding.tvBlack.setText(isBlack ? R.string.remove_from_black_list : R.string.add_to_black_list);

                }
            });
        }
        // The confirm text is built from the current label. Code 2 is sent while the user is
        // blocked and 1 otherwise.
        AlertDialogFactory.getInstance(context, getString(R.string.are_u_sure) + binding.tvBlack.getText() + "？",
                (dialog, which) -> addBlackViewModel.block(targetId, isBlack ? 2 : 1)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A friend pick either creates a new group from a private chat or adds the newly chosen
        // users to this group.
        if (requestCode == REQUEST_CHOOSE_FRIENDS && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("resultData");
            SerializableMap map = (SerializableMap) bundle.get("map");
            // Keeps the chosen id-to-name map for the add notification that follows a successful
            // join.
            chosenUsesMap = ((SerializableMap) bundle.get("map")).getMap();
            String[] userIds = map.getMap().keySet().toArray(new String[map.getMap().size()]);
            if (Conversation.ConversationType.PRIVATE == conversationType) {
                createGroup(userIds);
            } else {
                // Drops users who are already members. For example, chosen {B, D} with members {B,
                // C} becomes [D]. toList emits a list even when it is empty, and addMembers
                // ignores an empty list.
                Observable.fromArray(userIds)
                        .filter(s -> !groupMembers.containsKey(s))
                        .toList().toObservable()
                        .subscribe((list) -> addMembers(list));
            }
        }
        if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK) {
            changeGroupName(data.getStringExtra("resultData"));
        }
        if (requestCode == REQUEST_CHOOSE_MEMBER && resultCode == RESULT_OK) {
            // The removed ids come back as a string list, and the quit request is sent as a kick.
            kickedUserIds = data.getStringArrayListExtra("resultData");
            quitType = QuitGroupViewModel.QuitType.KICKED;
            quitGroup(kickedUserIds);
        }
    }

    /**
     * The label is updated before the server replies and is not reverted if the change fails.
     */
    private void changeGroupName(String groupName) {
        binding.tvGroupName.setText(groupName);
        pendingGroupName = groupName;
        if (changeGroupNameViewModel == null) {
            changeGroupNameViewModel = ViewModelGetter4JavaKt.get(this, ChangeGroupNameViewModel.class);
            changeGroupNameViewModel.observe(this, resource -> {
                // Only after success is the rename announced to the group and the local group name
                // updated.
                if (!resource.isOk()) return;
                GroupNotificationMessageData groupNotificationMessageData = new GroupNotificationMessageData();
                groupNotificationMessageData.setOperatorNickname(App.Companion.getUserName());
                groupNotificationMessageData.setTargetGroupName(pendingGroupName);
                GroupNotificationMessage groupNotificationMessage = GroupNotificationMessage.obtain(App.Companion.getUserId(),
                        "Rename", new Gson().toJson(groupNotificationMessageData), null);
                Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, groupNotificationMessage);
                RongIM.getInstance().sendMessage(message, null, null, null);
                IMManager.getInstance().getImInfoProvider().updateGroupNameInDb(targetId, pendingGroupName);
            });
        }
        changeGroupNameViewModel.change(targetId, groupName);
    }

    /**
     * On success, opens the new group conversation using the id and name the server returned.
     */
    private void createGroup(String[] userIds) {
        if (createGroupViewModel == null) {
            createGroupViewModel = ViewModelGetter4JavaKt.get(this, CreateGroupViewModel.class);
            createGroupViewModel.observe(this, result -> {
                dismissLoading();
                if (result.isOk()) {
                    RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                            result.getData().getGroupId(), result.getData().getGroupName());
                } else {
                    ToastUtilsKt.showToast(result.getMsg());
                }
            });
        }
        showLoading(true);
        createGroupViewModel.createGroup(userIds);
    }

    /**
     * Returns early on an empty list, so no request or loading indicator starts when every chosen
     * user was already a member.
     */
    private void addMembers(List<String> userIds) {
        if (userIds.isEmpty())
            return;
        if (joinGroupViewModel == null) {
            joinGroupViewModel = ViewModelGetter4JavaKt.get(this, JoinGroupViewModel.class);
            joinGroupViewModel.observe(this, result -> {
                dismissLoading();
                if (result.isOk()) {
                    // After joining, reloads the members, refreshes the cached group info and
                    // announces the new users.
                    chatSettingViewModel.requestGroupMembers();
                    IMManager.getInstance().getImInfoProvider().updateGroupInfo(targetId);
                    sendAddMemberNotification();
                } else {
                    ToastUtilsKt.showToast(result.getMsg());
                }
            });
        }
        joinGroupViewModel.join(targetId, userIds);
        showLoading(true);
    }

    /**
     * groupMembers still holds the members from before the join, so the filter leaves only the new
     * users. toMap gathers them into one map, giving one "Add" message for all of them. For
     * example, chosen {B: "Bo", D: "Di"} with members {B} gives ids [D] and names ["Di"].
     */
    private void sendAddMemberNotification() {
        Observable.fromIterable(chosenUsesMap.entrySet())
                .filter(stringStringEntry -> !groupMembers.containsKey(stringStringEntry.getKey()))
                .toMap(Map.Entry::getKey, Map.Entry::getValue)
                .toObservable()
                .subscribe(stringStringEntry -> {
                    GroupNotificationMessageData groupNotificationMessageData = new GroupNotificationMessageData();
                    groupNotificationMessageData.setOperatorNickname(App.Companion.getUserName());
                    groupNotificationMessageData.setTargetUserIds(new ArrayList<>(stringStringEntry.keySet()));
                    groupNotificationMessageData.setTargetUserDisplayNames(new ArrayList<>(stringStringEntry.values()));
                    GroupNotificationMessage groupNotificationMessage = GroupNotificationMessage.obtain(App.Companion.getUserId(),
                            "Add", new Gson().toJson(groupNotificationMessageData), null);
                    Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, groupNotificationMessage);
                    RongIM.getInstance().sendMessage(message, null, null, null);
                });
    }

    /**
     * Keeps the block label in step with changes made on other screens; state 1 is treated as
     * blocked.
     */
    @Subscribe
    public void onBlock(BlockEvent event) {
        isBlack = event.getState() == 1;
        binding.tvBlack.setText(isBlack ? R.string.remove_from_black_list : R.string.add_to_black_list);
    }

    /**
     * Subclasses return false to keep the add footer off a friend's private chat.
     */
    protected boolean showAddButton() {
        return true;
    }

    /**
     * Bound to the layout through data binding; each clickable view is dispatched by its id.
     */
    class Presenter implements ClickPresenter {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.tv_group_name:
                    // The edited name returns under REQUEST_EDIT_NAME and is applied by
                    // changeGroupName.
                    startActivityForResult(SimpleInputActivity.getCallingIntent(context, getString(R.string.group_name)),
                            REQUEST_EDIT_NAME);
                    break;
                case R.id.tv_report:
                    report();
                    break;
                case R.id.tv_history:
                    startActivity(SingleSearchActivity.getCallingIntent(context, conversationType.getName(), targetId));
                    break;
                case R.id.tv_black:
                    black();
                    break;
                case R.id.tv_delete:
                    // The same button deletes the friend in a private chat, dismisses the group
                    // for its owner, or leaves the group for any other member.
                    if (conversationType == Conversation.ConversationType.PRIVATE) {
                        AlertDialogFactory.getInstance(context, getString(R.string.delete_friend_hint), (dialog, which)
                                -> deleteFriend()).show();
                    } else if (isGroupMaster) {
                        AlertDialogFactory.getInstance(context, getString(R.string.dismiss_group_hint), (dialog, which)
                                -> dismissGroup()).show();
                    } else {
                        AlertDialogFactory.getInstance(context, getString(R.string.quit_group_hint), (dialog, which)
                                -> {
                            // quitType is set to "-1" before quitGroup so the observer cleans up
                            // and closes the screen after leaving.
                            quitType = "-1";
                            quitGroup(Collections.singletonList(App.Companion.getUserId()));
                        }).show();
                    }
                    break;
                case R.id.tv_clean_chat_history:
                    // The outcome toast comes from the clean-history observer registered in
                    // initPrivateUserInfo.
                    AlertDialogFactory.getInstance(context, getString(R.string.clean_chat_history_hint),
                            (dialog, which) -> chatSettingViewModel.cleanHistoryMessage()).show();
                    break;
            }
        }
    }
}
