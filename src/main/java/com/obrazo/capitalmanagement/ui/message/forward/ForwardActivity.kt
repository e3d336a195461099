package com.obrazo.capitalmanagement.ui.message.forward

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ForwardSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.databinding.ActivityForwardBinding
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.brivilin.ultra.base.BaseActivity
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

/**
 * Passes 0 to BaseActivity as the layout; the content view is set through DataBindingUtil in
 * onCreate instead.
 */
class ForwardActivity : BaseActivity(0) {
    private var conversationListFragment: ForwardConversationListFragment? = null
    private var uri: Uri? = null
    private var binding: ActivityForwardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A user who is not signed in is sent to SignInActivity; setup below still runs, and
        // onLogin sets the list's URI again afterwards.
        if (!App.isLogin()) {
            startActivity(SignInActivity::class.java)
        }
        // Runs before the fragment is attached, so the message is stored first.
        ForwardManager.initMessageFormIntent(intent, this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forward)
        binding?.presenter = Presenter()
        binding?.titleBar?.tvTitle?.text = "选择"
        conversationListFragment = ForwardConversationListFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_conversationlist, conversationListFragment!!).commit()
        uri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon().appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build()
        conversationListFragment!!.setUri(uri)
    }

    @Subscribe
    fun onForwardSuccess(event: ForwardSuccessEvent) {
        finish()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // Re-applies the stored URI to the existing fragment once login completes.
        conversationListFragment!!.setUri(uri)
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, content: MessageContent?): Intent {
            return Intent(context, ForwardActivity::class.java)
                .putExtra("messageContent", content)
        }
    }

    inner class Presenter : ClickPresenter {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.ib_back -> finish()
            }
        }
    }
}
