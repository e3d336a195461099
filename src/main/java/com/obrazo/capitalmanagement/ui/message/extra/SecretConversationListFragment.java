/*
 * Keeps only the group conversations whose group type is "3" in a conversation list, and otherwise
 * uses the list rules it inherits. When a group is not yet in the local database, the conversation
 * starts out hidden and its details are fetched. If the fetched type turns out to be "3",
 * updateItem loads that group's latest message and inserts a row at the position getPosition
 * computes. Both updateItem and getPosition work on the shared adapter field of
 * StandardConversationListFragment.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.GroupInfo;
import com.obrazo.capitalmanagement.im.IMManager;

import io.rong.common.RLog;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class SecretConversationListFragment extends StandardConversationListFragment {

    @Override
    public boolean shouldFilterConversation(final Conversation.ConversationType type, final String id) {
        if (type == Conversation.ConversationType.GROUP) {
            GroupInfo groupInfo = DbManager.getInstance(getContext()).getGroupInfoDao()
                    .getGroupById(id);
            if (groupInfo == null) {
                // Group not cached yet: fetch it and show the conversation if it turns out to be a secret group
                IMManager.getInstance().getImInfoProvider().updateGroupInfo(id, info -> {
                    if (info == null) {
                        return;
                    }
                    if ("3".equals(info.getGroupType())) {
                        updateItem(type, id);
                    }
                });
            }

            // Returning true hides the conversation. An uncached group stays hidden until the
            // callback above re-adds it through updateItem, and a cached group is shown only when
            // its type is "3".
            return groupInfo == null || !"3".equals(groupInfo.getGroupType());
        }
        // Non-group conversations use the rule from ConversationListFragment, since
        // StandardConversationListFragment does not override this method.
        return super.shouldFilterConversation(type, id);
    }

    @Override
    protected void updateItem(final Conversation.ConversationType type, final String id) {
        // The lookup always asks for a GROUP conversation, but the row search below uses the
        // passed type. If the query fails, the list is left unchanged.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, id, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages.isEmpty()) {
                    return;
                }
                int position = adapter.findPosition(type, id);
                // A negative position means no row exists yet, so a fresh ungathered
                // UIConversation is built from the latest message.
                if (position < 0) {
                    UIConversation conversation = UIConversation.obtain(getActivity(), messages.get(0), false);
                    onUIConversationCreated(conversation);
                    int index = getPosition(conversation);
                    adapter.add(conversation, index);
                    adapter.notifyDataSetChanged();
                } else {
                    UIConversation uiConversation = adapter.getItem(position);
                    // A row moves only for a strictly newer message. It is removed before
                    // getPosition so that the row does not count itself.
                    if (messages.get(0).getSentTime() > uiConversation.getUIConversationTime()) {
                        uiConversation.updateConversation(getContext(), messages.get(0), false);
                        adapter.remove(position);
                        int index = getPosition(uiConversation);
                        adapter.add(uiConversation, index);
                        adapter.notifyDataSetChanged();
                    } else {
                        RLog.i(ConversationListFragment.TAG, "ignore update message " + messages.get(0).getObjectName());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });
    }

    private int getPosition(UIConversation data) {

        int length = adapter.getCount();

        int postion = 0;

        // Counts leading rows that belong ahead of data and stops at the first that does not, so
        // the adapter must already be sorted. For example, with [pinned t=9, t=8, t=5] and an
        // unpinned item at t=6, the result is 2.
        for (int i = 0; i < length && (data.isTop() ? (adapter.getItem(i).isTop() && adapter.getItem(i).getUIConversationTime() > data.getUIConversationTime()) : (adapter.getItem(i).isTop() || adapter.getItem(i).getUIConversationTime() > data.getUIConversationTime())); i++) {
            postion++;

        }
        return postion;
    }


}
