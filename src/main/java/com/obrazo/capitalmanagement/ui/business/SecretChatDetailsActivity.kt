/*
 * Reuses the chat details screen for a secret chat, turning off its add button, and builds the
 * intent that opens it.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obrazo.capitalmanagement.ui.message.ChatDetailsActivity

import io.rong.imlib.model.Conversation

/**
 * 秘密聊天信息
 */
class SecretChatDetailsActivity : ChatDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun showAddButton(): Boolean = false

    companion object {

        fun getCallingIntent(context: Context, targetId: String): Intent {
            val intent = Intent(context, SecretChatDetailsActivity::class.java)
            // The conversation type goes in as the PRIVATE enum name, next to the target id under
            // the id extra.
            intent.putExtra("type", Conversation.ConversationType.PRIVATE.name)
            intent.putExtra("id", targetId)
            return intent
        }
    }
}
