/*
 * Hosts the comment list screen for one object and lets the user add comments to it. The object
 * id, object type and optional user id come from intent extras written by getCallingIntent, and
 * the same values go to the list fragment and into each new CommentBody. Tapping the comment bar
 * opens a CommentDialog, and the entered text goes to CommentViewModel. The observer registered in
 * onCreate handles the result: success posts OnCommentSuccessEvent on Bus, and failure shows the
 * returned message.
 */
package com.obrazo.capitalmanagement.ui.common.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentListActivity : BaseActivity(R.layout.activity_comment_list){

    companion object {
        /**
         * The extra keys here must match the ones the lazy properties below read back.
         */
        fun getCallingIntent(context: Context, objectId: String, objectType: Int, userId: String?): Intent = Intent(context, CommentListActivity::class.java).apply {
            putExtra("objectId", objectId)
            putExtra("objectType", objectType)
            putExtra("userId", userId)
        }
    }
    private val objectId by lazy {
        // The non-null assertion relies on the screen being started through getCallingIntent,
        // which always puts objectId; any other start throws on first access.
        intent.getStringExtra("objectId")!!
    }

    private val objectType by lazy {
        // If the extra is missing, the object type falls back to ObjectType.COMPANY.
        intent.getIntExtra("objectType", ObjectType.COMPANY)
    }

    private val userId by lazy {
        intent.getStringExtra("userId")
    }

    private val commentViewModel by viewModel<CommentViewModel>()

    /**
     * The dialog only gathers text; the outcome of the request arrives through the observer set up
     * in onCreate.
     */
    @IfLogin
    protected fun comment() {
        CommentDialog().apply {
            setOnEnterListener {
                commentViewModel.comment(CommentBody(objectId, objectType, it, userId))
            }
        }.show(supportFragmentManager, "comment")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish()}
        findViewById<TextView>(R.id.tv_title).text = "评论区"
        findViewById<ConstraintLayout>(R.id.cl_comment).setOnClickListener {
            comment()
        }
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would stack a second list.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.container,
            CommentListFragment.newInstance(objectId, objectType, userId)
        ).commitAllowingStateLoss()
        // The event carries this object's id and type so that subscribers can tell which comment
        // list changed.
        commentViewModel.observe(this){
            if(it.isOk()) {
                Bus.post(OnCommentSuccessEvent(objectId, objectType))
            } else {
                showToast(it.msg)
            }
        }
    }
}
