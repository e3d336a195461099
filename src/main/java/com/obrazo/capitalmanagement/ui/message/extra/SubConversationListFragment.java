/*
 * Shows private chats only with users cached locally who are not friends, and leaves other
 * conversation types unfiltered. When a user's friend status changes, a user who became a friend
 * has their row removed. Otherwise the row is reloaded through updateItem.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.UserInfo;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends StandardConversationListFragment {

    @Override
    public boolean shouldFilterConversation(final Conversation.ConversationType type, final String id) {
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = DbManager.getInstance(getContext()).getUserDao()
                    .getUserById(id);
            // A private chat is hidden when the user is unknown locally or is a friend.
            return userInfo == null || userInfo.isFriend();
        }
        return false;
    }

    public void onEventMainThread(OnFriendStatusChangeEvent event) {
        if (getAdapter() == null) {
            return;
        }
        if (event.isFriend()) {
            int pos = getAdapter().findPosition(Conversation.ConversationType.PRIVATE, event.getUserId());
            // A negative position means the row is absent, so nothing is removed.
            if (pos >= 0) {
                getAdapter().remove(pos);
                getAdapter().notifyDataSetChanged();
            }

        } else {
            // A user who is no longer a friend gets the row reinserted or refreshed from the
            // latest message.
            updateItem(Conversation.ConversationType.PRIVATE, event.getUserId());
        }
    }

}
