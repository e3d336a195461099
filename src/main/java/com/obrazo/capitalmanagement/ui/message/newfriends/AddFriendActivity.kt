/*
 * Hosts an add-friend screen where a recommendation list and a user-search result list share one
 * container and are swapped by the search box. Both fragments are attached once on first creation,
 * and the lazy fields find them again by tag after recreation. Each key press or text edit in the
 * input view shows one fragment, hides the other, then posts the current keyword on the bus.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.custom.InputView
import com.obrazo.capitalmanagement.ui.message.friendsbook.PhoneFriendsBookActivity
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty

/**
 * 添加好友页面
 */
class AddFriendActivity : BaseActivity(R.layout.activity_add_friend), View.OnClickListener {

    /**
     * Looking up by tag first reuses the instance the fragment manager restored after recreation,
     * so the tags must match those passed to add below.
     */
    private val recommendFriendsFragment by lazy { supportFragmentManager.findFragmentByTag(TAG_RECOMMEND) as? RecommendFriendsFragment ?: RecommendFriendsFragment() }
    private val searchUserResultFragment by lazy { supportFragmentManager.findFragmentByTag(TAG_SEARCH) as? SearchUserResultFragment ?: SearchUserResultFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_phone_contact_person).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_followed_people).setOnClickListener(this)
        findViewById<InputView>(R.id.inputView).setOnSearchKeyPressedListener(object : InputView.OnSearchKeyPressedListener {
            override fun onPressed(content: String) {
                // Blank input returns to recommendations and any other text shows search results;
                // typing "a" shows results, and clearing it back to "" shows recommendations
                // again.
                if (content.isEmpty()) {
                    supportFragmentManager.beginTransaction()
                            .hide(searchUserResultFragment)
                            .show(recommendFriendsFragment)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .hide(recommendFriendsFragment)
                            .show(searchUserResultFragment)
                            .commit()
                }

                // The event is posted for empty text too, so subscribers also receive "" when the
                // box is cleared.
                Bus.post(KeywordChangedEvent(content))
            }
        })
        // Repeats the search-key logic so the visible list follows every edit, not only an
        // explicit search.
        findViewById<InputView>(R.id.inputView).setAfterTextChangedListener(object : InputView.AfterTextChangedListener {
            override fun afterTextChanged(content: String) {
                if (content.isEmpty()) {
                    supportFragmentManager.beginTransaction()
                            .hide(searchUserResultFragment)
                            .show(recommendFriendsFragment)
                            .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                            .hide(recommendFriendsFragment)
                            .show(searchUserResultFragment)
                            .commit()
                }

                Bus.post(KeywordChangedEvent(content))
            }
        })
        // Only on first creation: a restored activity already has both fragments, and adding them
        // again would stack duplicates in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, recommendFriendsFragment, TAG_RECOMMEND)
                    .add(R.id.container, searchUserResultFragment, TAG_SEARCH)
                    .hide(searchUserResultFragment)
                    .commit()
        }
    }

    private companion object {
        const val TAG_RECOMMEND = "recommend_friends"
        const val TAG_SEARCH = "search_user_result"
    }


    /**
     * A null view gives a null id, which matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // 手机联系人
            R.id.rl_add_phone_contact_person -> startActivity(PhoneFriendsBookActivity::class.java)
            // 关注的人
            R.id.rl_add_followed_people -> startActivity(AddFollowedPeopleActivity::class.java)
        }
    }
}
