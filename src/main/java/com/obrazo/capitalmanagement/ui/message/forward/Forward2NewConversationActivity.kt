/*
 * Lets the user pick friends as forward targets. With one friend chosen, the message is forwarded
 * to a private conversation. With two or more, a group is created from their ids first, and the
 * forward goes to that group once creation returns. The activity-scoped ChooseFriendsViewModel
 * holds the selection, and its observer drives the done button and its count. Text typed in the
 * input view is broadcast on the Bus as keyword events. Both paths end when a ForwardSuccessEvent
 * arrives and the screen finishes.
 */
package com.obrazo.capitalmanagement.ui.message.forward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ForwardSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.custom.InputView
import com.obrazo.capitalmanagement.ui.message.MyGroupActivity
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsFragment
import com.obrazo.capitalmanagement.viewmodel.message.ChooseFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import io.reactivex.Observable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class Forward2NewConversationActivity : BaseActivity(R.layout.activity_forward2new_conversition), View.OnClickListener {

    private var chooseFriendsViewModel: ChooseFriendsViewModel? = null
    /**
     * Selection size from the previous observer call, used only to detect the step from one to two
     * chosen friends.
     */
    private var lastChosenUsers = 0
    private val createGroupViewModel: CreateGroupViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.create_new_conversation)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_done).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_group).setOnClickListener(this)

        // Scoped to this activity through ViewModelProvider(this), so the instance survives
        // configuration changes; choiceModel is set at creation, before the observer below is
        // attached.
        chooseFriendsViewModel =
            ViewModelProvider(this).get(ChooseFriendsViewModel::class.java).apply {
                this.choiceModel = 3
            }

        chooseFriendsViewModel?.observableProducts?.observe(this, {
            val size = it.size
            // The toast fires only on the exact 1 → 2 transition. For example, sizes 0, 1, 2, 3
            // warn once, at 2, while jumping 0 → 2 or dropping 3 → 2 shows nothing.
            if (lastChosenUsers == 1 && size == 2) {
                showToast("选择多个好友将会创建群聊")
            }
            lastChosenUsers = size
            // Done stays hidden while nothing is chosen; with 3 chosen it is visible and its label
            // carries the count 3.
            findViewById<TextView>(R.id.tv_done).visibility =
                if (size > 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_done).text = "确定($size)"
        })

        // Receives the result of createGroup from doForward. The loading shown there is dismissed
        // here whether or not the call succeeded, and on success the new group's id, name and
        // portrait become the forward target.
        createGroupViewModel.observe(this) {
            dismissLoading()
            if (it.isOk) {
                ForwardManager.forward(
                    Conversation.ConversationType.GROUP,
                    it.data?.groupId,
                    it.data?.groupName,
                    it.data?.portraitUri,
                    supportFragmentManager
                )
            } else {
                showToast(it.msg)
            }
        }

        // Pressing search and every text change post the same KeywordChangedEvent, so subscribers
        // receive the keyword on each keystroke as well as on submit.
        findViewById<InputView>(R.id.inputView).setOnSearchKeyPressedListener(object :
            InputView.OnSearchKeyPressedListener {
            override fun onPressed(content: String) {
                Bus.post(KeywordChangedEvent(content))
            }
        })

        findViewById<InputView>(R.id.inputView).setAfterTextChangedListener(object :
            InputView.AfterTextChangedListener {
            override fun afterTextChanged(content: String) {
                Bus.post(KeywordChangedEvent(content))
            }
        })

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(io.rong.sticker.R.id.container, FriendsFragment())
            .commit()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // Opens the group picker with the isForward flag, as an alternative to choosing
            // friends here.
            R.id.tv_choose_group -> startActivity(
                Intent(
                    this,
                    MyGroupActivity::class.java
                ).putExtra("isForward", true)
            )
            R.id.tv_done -> doForward()
        }
    }

    private fun doForward() {
        // Nothing chosen means no action; the done button is hidden in that state anyway.
        if (chooseFriendsViewModel!!.chosenFriends.isEmpty()) {
            return
        }
        if (chooseFriendsViewModel!!.chosenFriends.size == 1) {
            // The map holds exactly one entry here, so the Observable emits once and forwards
            // privately to that friend.
            Observable.fromIterable(chooseFriendsViewModel!!.chosenFriends.values)
                .subscribe {
                    ForwardManager.forward(
                        Conversation.ConversationType.PRIVATE,
                        it.userId,
                        it.realName,
                        it.headImage,
                        supportFragmentManager
                    )
                }
        } else {
            showLoading()
            // The map's keys are what createGroup receives as the members; the result comes back
            // through the observer set up in onCreate.
            val keySet = chooseFriendsViewModel!!.chosenFriends.keys
            createGroupViewModel.createGroup(keySet.toTypedArray())
        }
    }

    /**
     * Called through EventBus when a ForwardSuccessEvent is posted after a forward completes, and
     * closes this picker.
     */
    @Subscribe
    fun onForwardSuccess(event: ForwardSuccessEvent) {
        finish()
    }

    companion object {

        /**
         * The message travels in the intent under the "messageContent" key.
         */
        fun getCallingIntent(
            context: Context,
            content: MessageContent
        ): Intent {
            return Intent(context, Forward2NewConversationActivity::class.java)
                .putExtra("messageContent", content)
        }
    }
}
