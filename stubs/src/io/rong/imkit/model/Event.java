// Stand-in for RongCloud IMKit (not served by any registry): the events the kit posts on its
// event bus (RongContext.getEventBus()).
package io.rong.imkit.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {

    /** Messages were deleted on this device. */
    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int... messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }

        public boolean contains(int messageId) {
            for (int id : messageIds) if (id == messageId) return true;
            return false;
        }
    }

    /** A message arrived; left: how many more of the same fetch follow. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /** A message of this user was stored, sent, failed or changed (e.g. its file downloaded). */
    public static class MessageChangedEvent {
        private final Message message;

        public MessageChangedEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** A conversation changed as a whole: cleared, removed from the list, read, pinned, muted. */
    public static class ConversationChangedEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public ConversationChangedEvent(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConnectEvent {
        private final RongIMClient.ConnectionStatusListener.ConnectionStatus status;

        public ConnectEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
            this.status = status;
        }

        public RongIMClient.ConnectionStatusListener.ConnectionStatus getStatus() {
            return status;
        }
    }
}
