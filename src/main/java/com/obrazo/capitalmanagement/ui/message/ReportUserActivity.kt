/*
 * Shows a screen where the user types a report about another user or an object and submits it
 * through ReportViewModel. The target user id, object id and object type arrive as Intent extras
 * built by getCallingIntent. Submitting is blocked while the input is empty. Each result posted by
 * the view model dismisses loading and shows its message, and only a successful result closes the
 * screen.
 */
package com.obrazo.capitalmanagement.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.ReportBody
import com.obrazo.capitalmanagement.viewmodel.message.ReportViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 举报用户界面
 */
class ReportUserActivity : BaseActivity(R.layout.activity_report_user) {

    private val viewModel: ReportViewModel by viewModel()

    /**
     * 被举报人id
     */
    private val userId by lazy {
        // A missing extra becomes an empty string rather than null.
        intent.getStringExtra("userId") ?: ""
    }

    /**
     * 被举报对象的id
     */
    private val objectId by lazy {
        intent.getStringExtra("objectId") ?: ""
    }

    /**
     * 举报的类型，默认8：用户
     */
    private val objectType by lazy {
        // When no type was passed, the report falls back to ObjectType.USER.
        intent.getIntExtra("type", ObjectType.USER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.report)
        delayOpenSoftKeyboard(findViewById(R.id.et_input))
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            if (findViewById<EditText>(R.id.et_input).isThisEditTextEmpty()) {
                // The field's hint doubles as the prompt telling the user what to enter.
                showToast(findViewById<EditText>(R.id.et_input).hint.toString())
            } else {
                // 举报用户时不传objectId
                viewModel.report(
                    ReportBody(
                        userId,
                        findViewById<EditText>(R.id.et_input).text.toString(),
                        objectId.takeIf { objectType != ObjectType.USER },
                        objectType
                    )
                )
            }
        }

        viewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, userId: String) =
            getCallingIntent(context, userId, null, null)

        @JvmStatic
        fun getCallingIntent(
            context: Context, userId: String, objectId: String? = null, type: Int? = null
        ) = Intent(context, ReportUserActivity::class.java).apply {
            putExtra("userId", userId)
            putExtra("objectId", objectId)
            // The cast chooses the Serializable overload so a null type can be stored, and
            // getIntExtra then returns its default.
            putExtra("type", type as Serializable?)
        }
    }
}
