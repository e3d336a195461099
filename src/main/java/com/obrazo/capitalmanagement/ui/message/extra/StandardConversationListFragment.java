/*
 * Conversation list fragment that supplies its own adapter, optional header views and an
 * empty-state view. It also refreshes single rows as new messages arrive. updateItem fetches a
 * conversation's latest message and either updates the matching row or inserts a new one.
 * getPosition keeps rows ordered with pinned conversations first and newer ones first within each
 * group. The fragment registers with Bus when its view is created and unregisters when the view is
 * destroyed, and it forwards message-delete events to the inherited handler.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.im.IMManager;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.utils.DensityUtilsKt;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 普通聊天消息
 */
public class StandardConversationListFragment extends ConversationListFragment {

    private ListView listView;
    protected TextView emptyText;
    private View emptyView;
    private View mHeaderNetWorkText;
    private String emptyTextString;
    /**
     * Set in onResolveAdapter. Subclasses use this field directly, while other code goes through
     * getAdapter.
     */
    protected FrescoConversationListAdapter adapter;
    /**
     * The list itself is handed to the superclass, so views added later appear in whatever it
     * reads afterwards.
     */
    private List<View> headerList = new ArrayList<>();


    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = new FrescoConversationListAdapter(context);
        return adapter;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        mHeaderNetWorkText = root.findViewById(R.id.rc_status_bar);
        emptyView = root.findViewById(R.id.rc_conversation_list_empty_layout);
        emptyText = root.findViewById(R.id.rc_empty_tv);
        // Text supplied through setEmptyText before the view exists is applied here.
        if (!TextUtils.isEmpty(emptyTextString)) {
            emptyText.setText(emptyTextString);
        }
        listView = root.findViewById(R.id.rc_list);
        // Paired with the unregister call in onDestroyView.
        Bus.Companion.register(this);
    }

    public void addHeaderView(View v) {
        headerList.add(v);
    }

    @Override
    protected List<View> onAddHeaderView() {
        return headerList;
    }

    /**
     * Returns at once while no adapter has been resolved, before any query is made.
     */
    protected void updateItem(final Conversation.ConversationType type, final String id) {
        if (getAdapter() == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(type, id, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages.isEmpty()) {
                    return;
                }
                // In gathered mode, every conversation of this type shares one row, so the row is
                // found by type alone and updated in place.
                if (getGatherState(type)) {
                    int position = getAdapter().findGatheredItem(type);
                    if (position >= 0) {
                        //当前内存有该会话类型，直接更新所有该状态会话
                        getAdapter().getItem(position).updateConversation(getContext(), messages.get(0), true);
                    } else {
                        //需要新做一个实体
                        UIConversation conversation = UIConversation.obtain(getActivity(), messages.get(0), true);
                        onUIConversationCreated(conversation);
                        int index = getPosition(conversation);
                        getAdapter().add(conversation, index);
                    }
                } else {
                    // An ungathered row is matched by both type and id.
                    int position = getAdapter().findPosition(type, id);
                    if (position < 0) {
                        UIConversation conversation = UIConversation.obtain(getActivity(), messages.get(0), false);
                        onUIConversationCreated(conversation);
                        int index = getPosition(conversation);
                        getAdapter().add(conversation, index);
                    } else {
                        UIConversation uiConversation = getAdapter().getItem(position);
                        // A message that is not newer leaves the row where it is. Otherwise the
                        // row is removed before getPosition, so that it does not count itself.
                        if (messages.get(0).getSentTime() > uiConversation.getUIConversationTime()) {
                            uiConversation.updateConversation(getContext(), messages.get(0), false);
                            getAdapter().remove(position);
                            int index = getPosition(uiConversation);
                            getAdapter().add(uiConversation, index);
                        } else {
                            RLog.i(ConversationListFragment.TAG, "ignore update message " + messages.get(0).getObjectName());
                        }
                    }
                }
                // Called once for every branch, including the branch that ignores the message.
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });
    }

    private int getPosition(UIConversation data) {

        int length = getAdapter().getCount();

        int postion = 0;

        // For a pinned item, only pinned rows newer than it go ahead. For an unpinned item, every
        // pinned row and any newer unpinned row go ahead. For example, a pinned item at t=4 placed
        // into [pinned t=7, pinned t=3] lands at 1.
        for (int i = 0; i < length && (data.isTop() ? (getAdapter().getItem(i).isTop() && getAdapter().getItem(i).getUIConversationTime() > data.getUIConversationTime()) : (getAdapter().getItem(i).isTop() || getAdapter().getItem(i).getUIConversationTime() > data.getUIConversationTime())); i++) {
            postion++;

        }
        return postion;
    }

    public ConversationListAdapter getAdapter() {
        return adapter;
    }

    public void setEmptyText(String text) {
        // This takes effect only if called before onViewCreated, since the text is copied to
        // emptyText only there.
        emptyTextString = text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the status bar collapses to zero height and no reconnect is tried.
        if (!App.Companion.isLogin()) {
            if (mHeaderNetWorkText != null) {
                mHeaderNetWorkText.getLayoutParams().height = 0;
            }
            return;
        }

        // Restores the status bar to 46dp. This needs the view found in onViewCreated.
        mHeaderNetWorkText.getLayoutParams().height = DensityUtilsKt.dp2px(getContext(), 46);

        // Any status other than CONNECTED triggers a reconnect through IMManager.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            IMManager.getInstance().cacheConnectIM();
        }
    }

    @Override
    public void onFinishLoadConversationList(int result) {
        // The header flag is set from headerList as it stands when loading finishes.
        adapter.setHasHeader(headerList.size() > 0);
        adapter.setInitComplete();
        // The empty view is attached only after loading, so an empty layout is not shown while the
        // list is still being filled.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.Companion.unregister(this);
    }

    @Subscribe
    public void onMessageDelete(Event.MessageDeleteEvent event) {
        // Hands the event from the bus to the handler inherited from ConversationListFragment.
        onEventMainThread(event);
    }
}
