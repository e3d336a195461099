/*
 * Builds the message tab on top of StandardConversationListFragment. onCreateView stacks a title
 * bar above the kit's conversation list, and onViewCreated adds a header with entry points before
 * handing over to the base. The header's unread badges come from three sources: stored counts read
 * from the database on a work thread, live updates from IMManager's custom notification LiveData,
 * and system-conversation unread totals fetched from RongIMClient on resume and after each list
 * load. headerBinding is nulled in onDestroyView, and the asynchronous paths check it before
 * writing, because their callbacks can arrive after the view is gone. Every click routed to
 * Presenter first passes a login check.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.AppConstantKt;
import com.obrazo.capitalmanagement.CustomNotificationType;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.LoginEvent;
import com.obrazo.capitalmanagement.assist.bus.ReadFriendBookEvent;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding;
import com.obrazo.capitalmanagement.databinding.HeaderMessageBinding;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.CustomNotification;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.im.IMManager;
import com.obrazo.capitalmanagement.network.Api4JavaKt;
import com.obrazo.capitalmanagement.ui.login.SignInActivity;
import com.obrazo.capitalmanagement.ui.message.extra.StandardConversationListFragment;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsBookActivity;
import com.obrazo.capitalmanagement.ui.message.interactive_message.InteractiveMessageActivity;
import com.obrazo.capitalmanagement.ui.message.newfriends.AddFriendActivity;
import com.obrazo.capitalmanagement.ui.message.newfriends.NewFriendsActivity;
import com.obrazo.capitalmanagement.ui.message.search.ImSearchActivity;
import com.brivilin.ultra.utils.Prefs;
import com.brivilin.ultra.utils.ThreadManager;
import com.brivilin.ultra.utils.ToastUtilsKt;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息（主界面的消息tab）：顶部是搜索、通讯录、新的好友、互动消息、系统消息和四个咨询分类，下面是单聊和群聊会话列表。
 * 系统消息在“系统消息”入口里看（聚合列表），名聊在名聊界面里看，不在这里列出。
 */
public class MessageFragment extends StandardConversationListFragment {

    /**
     * 四个咨询分类各自的客服类型（getCustomServiceId 的 csrType，与“我的”页同一业务的客服相同）：
     * 融资（找资金）、IPO（上市）、并购（重组）、其他（客服）
     */
    public static final int CSR_FINANCING = 38;
    public static final int CSR_IPO = 44;
    public static final int CSR_M_AND_A = 43;
    public static final int CSR_OTHER = 1;

    /**
     * 关闭通讯录提示后记下，不再显示
     */
    private static final String ADDRESS_BOOK_HINT_CLOSED = "addressBookHintClosed";

    private HeaderMessageBinding headerBinding;
    private CommonTitleBarBinding titleBinding;

    /**
     * Sets the kit's list URI from the app's package name before the fragment is attached; a
     * fragment made with the bare constructor has no URI set by this class.
     */
    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        fragment.setUri(conversationListUri(App.Companion.getAppContext().getApplicationInfo().packageName));
        return fragment;
    }

    /**
     * 列出单聊、群聊和客服会话，均不聚合
     */
    static Uri conversationListUri(String packageName) {
        return Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar goes above the kit's list, in one root, so the kit finds its views in it.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBinding = CommonTitleBarBinding.inflate(inflater, root, true);
        // titleBinding was attached to root before this call, so the kit's view added here sits
        // below the title bar.
        root.addView(super.onCreateView(inflater, root, savedInstanceState));
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // The header must exist before the base adds the header views to the list.
        headerBinding = HeaderMessageBinding.inflate(LayoutInflater.from(getContext()), null, false);
        headerBinding.setPresenter(new Presenter());
        // The header is inflated with no parent and handed to addHeaderView before the base runs.
        addHeaderView(headerBinding.getRoot());
        super.onViewCreated(root, savedInstanceState);

        titleBinding.tvTitle.setText(R.string.message);
        titleBinding.ibBack.setVisibility(View.GONE);
        titleBinding.ibRight.setImageResource(R.mipmap.ic_title_bar_add);
        titleBinding.ibRight.setVisibility(View.VISIBLE);
        titleBinding.ibRight.setContentDescription(getString(R.string.add_friend));
        titleBinding.tvRight.setText(R.string.secret_chat);
        titleBinding.tvRight.setVisibility(View.VISIBLE);
        // The header and the title bar each get their own Presenter, and both route clicks through
        // the same switch.
        titleBinding.setPresenter(new Presenter());

        // A missing preference counts as not closed, so the hint shows until the close button
        // stores true.
        headerBinding.flAddressBookHint.setVisibility(Prefs.INSTANCE.getBoolean(ADDRESS_BOOK_HINT_CLOSED, false) ? View.GONE : View.VISIBLE);
        // When nothing is stored, the badge defaults to unread. onReadFriendBook clears only the
        // binding, not this preference.
        headerBinding.setAddressBookUnread(Prefs.INSTANCE.getBoolean(AppConstantKt.ADDRESS_BOOK_UNREAD, true));
        setEmptyText(getString(R.string.no_conversation));

        // Observed with the view lifecycle owner, so updates stop with the view. The pair's first
        // value is the type and its second value is the count, as showNotificationCount expects.
        IMManager.getInstance().getCustomNotification().observe(getViewLifecycleOwner(), notification -> {
            if (notification != null) {
                showNotificationCount(notification.getFirst(), notification.getSecond());
            }
        });
        // Stored counts are loaded once per view creation and again on each LoginEvent.
        loadNotificationCounts();
    }

    /**
     * 互动消息和新的好友的未读数（已存到数据库的）
     */
    private void loadNotificationCounts() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            DbManager db = DbManager.getInstance(App.Companion.getAppContext());
            // A type with no stored row is shown as 0.
            CustomNotification interactive = db.getCustomNotificationDao().getNotification(CustomNotificationType.INTERACTIVE);
            CustomNotification newFriends = db.getCustomNotificationDao().getNotification(CustomNotificationType.NEW_FRIENDS);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // The view may be destroyed while the reads run, so the result is dropped once
                // headerBinding is null.
                if (headerBinding == null) {
                    return;
                }
                showNotificationCount(CustomNotificationType.INTERACTIVE, interactive == null ? 0 : interactive.getNum());
                showNotificationCount(CustomNotificationType.NEW_FRIENDS, newFriends == null ? 0 : newFriends.getNum());
            });
        });
    }

    private void showNotificationCount(int type, int num) {
        if (headerBinding == null) {
            return;
        }
        // Types other than INTERACTIVE and NEW_FRIENDS are ignored.
        if (type == CustomNotificationType.INTERACTIVE) {
            headerBinding.setInteractiveMessageUnReadCount(num);
        } else if (type == CustomNotificationType.NEW_FRIENDS) {
            headerBinding.setNewFriendsMessageUnReadCount(num);
        }
    }

    /**
     * 系统消息的未读数：所有系统会话未读数之和
     */
    private void loadSystemUnreadCount() {
        // Only SYSTEM conversations are requested; that type is the last argument.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Adds up unread counts over the returned system conversations, so counts of 2 and
                // 3 give 5 and an empty list gives 0.
                int count = 0;
                for (Conversation conversation : conversations) {
                    count += conversation.getUnreadMessageCount();
                }
                if (headerBinding != null) {
                    headerBinding.setSystemMessageUnReadCount(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the badge is reset to 0 instead of keeping its last value.
                if (headerBinding != null) {
                    headerBinding.setSystemMessageUnReadCount(0);
                }
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    /**
     * 名聊（秘密群聊）不在消息列表里显示
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String id) {
        // The group is looked up synchronously in the local database. GROUP conversations never
        // reach the base filter: they are decided here.
        if (type == Conversation.ConversationType.GROUP) {
            GroupInfo groupInfo = DbManager.getInstance(getContext()).getGroupInfoDao().getGroupById(id);
            // A group is filtered only when its stored type equals the string "3"; other types and
            // groups missing from the database are kept.
            return groupInfo != null && "3".equals(groupInfo.getGroupType());
        }
        return super.shouldFilterConversation(type, id);
    }

    @Override
    public void onFinishLoadConversationList(int result) {
        super.onFinishLoadConversationList(result);
        // Every reload follows a message or conversation change, so the system count is read again.
        loadSystemUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshed on every resume, in addition to after each list load.
        loadSystemUnreadCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so asynchronous callbacks that arrive later see null and skip their
        // updates.
        headerBinding = null;
    }

    @Subscribe
    public void onReadFriendBook(ReadFriendBookEvent event) {
        if (headerBinding != null) {
            // Only the badge in the binding is cleared; the ADDRESS_BOOK_UNREAD preference is left
            // unchanged.
            headerBinding.setAddressBookUnread(false);
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loadNotificationCounts();
    }

    /**
     * 向一个咨询分类的客服发起会话
     */
    private void startAdvisory(int csrType) {
        // Fetches the service account for csrType, then opens a customer service conversation with
        // its uid and name. A failed result or null data shows the result's message as a toast
        // instead.
        Api4JavaKt.getCustomServiceId(csrType, result -> {
            if (result.isOk() && result.getData() != null) {
                IMManager.startCustomServiceConversation(getContext(), csrType, result.getData().getUid(), result.getData().getName());
            } else {
                ToastUtilsKt.showToast(result.getMsg());
            }
        });
    }

    /**
     * A non-static inner class, so it can call the fragment's startActivity and reach
     * headerBinding directly.
     */
    class Presenter implements ClickPresenter {

        @Override
        public void onClick(@NonNull View view) {
            // Logged-out users are sent to sign-in on every click, including the hint's close
            // button.
            if (!App.Companion.isLogin()) {
                startActivity(new Intent(getContext(), SignInActivity.class));
                return;
            }
            // Ids not listed below match no case and do nothing.
            switch (view.getId()) {
                case R.id.tv_search:
                    startActivity(new Intent(getContext(), ImSearchActivity.class));
                    break;
                case R.id.fl_address_book:
                    startActivity(new Intent(getContext(), FriendsBookActivity.class));
                    break;
                case R.id.ib_close_hint:
                    // Storing true keeps the hint hidden in later views, through the check in
                    // onViewCreated.
                    Prefs.INSTANCE.save(ADDRESS_BOOK_HINT_CLOSED, true);
                    headerBinding.flAddressBookHint.setVisibility(View.GONE);
                    break;
                case R.id.fl_new_friends:
                    startActivity(new Intent(getContext(), NewFriendsActivity.class));
                    break;
                case R.id.fl_interactive_message:
                    startActivity(new Intent(getContext(), InteractiveMessageActivity.class));
                    break;
                case R.id.fl_system_message:
                    // System messages open the kit's sub-list for SYSTEM conversations rather than
                    // a screen of this app.
                    RongIM.getInstance().startSubConversationList(getContext(), Conversation.ConversationType.SYSTEM);
                    break;
                // The four advisory entries differ only in the csrType they pass.
                case R.id.tv_chat_financing:
                    startAdvisory(CSR_FINANCING);
                    break;
                case R.id.tv_chat_IPO:
                    startAdvisory(CSR_IPO);
                    break;
                case R.id.tv_chat_m_and_a:
                    startAdvisory(CSR_M_AND_A);
                    break;
                case R.id.tv_chat_other:
                    startAdvisory(CSR_OTHER);
                    break;
                case R.id.ib_right:
                    startActivity(new Intent(getContext(), AddFriendActivity.class));
                    break;
                case R.id.tv_right:
                    startActivity(new Intent(getContext(), SecretChatActivity.class));
                    break;
            }
        }
    }
}
