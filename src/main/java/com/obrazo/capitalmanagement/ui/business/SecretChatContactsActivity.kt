/*
 * Shows the secret-chat contacts list in a plain container screen with a back button and a
 * friends-book title. The screen itself holds no logic beyond adding one
 * SecretChatContactsFragment into its container view.
 */
package com.obrazo.capitalmanagement.ui.business

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

import io.rong.sticker.R as StickerR

/**
 * 秘密聊天联系人
 */
class SecretChatContactsActivity : BaseActivity(R.layout.activity_common_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setText(R.string.friends_book)
        // The fragment is added only on first creation, because after a restore the fragment
        // manager recreates it and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(StickerR.id.container, SecretChatContactsFragment()).commitAllowingStateLoss()
        }
    }
}
