package com.obrazo.capitalmanagement.im.model;

import io.rong.imlib.model.Conversation;

/**
 * Mutable pair of a conversation type and a target id, with no behaviour.
 */
public class ConversationRecord {
    public Conversation.ConversationType conversationType;
    public String targetId;
}
