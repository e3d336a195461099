/*
 * Collects one line of text from the user and returns it to the caller as an activity result.
 * Callers build the launch intent through the companion, which puts a title under "name" and an
 * optional prefill under "defaultValue". onCreate reads both, wires the title-bar buttons and
 * keeps save enabled only while the trimmed input is non-empty. Save puts the text under
 * "resultData" on the same intent that started the activity and finishes with RESULT_OK. Back
 * finishes without setting a result.
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import kotlinx.android.synthetic.main.activity_simple_input.*
import kotlinx.android.synthetic.main.common_title_bar.*

class SimpleInputActivity : BaseActivity(R.layout.activity_simple_input), View.OnClickListener {
    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context?, typeName: String?): Intent {
            // Passes a null default, so the input field starts empty.
            return getCallingIntent(context, typeName, null)
        }

        @JvmStatic
        fun getCallingIntent(context: Context?, typeName: String?, defaultValue: String?): Intent {
            return Intent(context, SimpleInputActivity::class.java).apply {
                putExtra("name", typeName)
                putExtra("defaultValue", defaultValue)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val typeName = intent.getStringExtra("name") ?: ""
        val defaultValue = intent.getStringExtra("defaultValue") ?: ""
        ib_back.setOnClickListener(this)
        tv_right.setOnClickListener(this)
        ib_clear.setOnClickListener(this)
        tv_title.text = typeName
        tv_right.setText(R.string.save)
        tv_right.visibility = View.VISIBLE
        // Starts disabled; only the text listener below enables it.
        tv_right.isEnabled = false
        et_input.hint = "请输入$typeName"
        et_input.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so "  " keeps save disabled and hides the
                // clear button. The untrimmed text is what gets returned.
                val hasText = s.toString().trim().isNotEmpty()
                tv_right.isEnabled = hasText
                ib_clear.visibility = if (hasText) View.VISIBLE else View.GONE
            }
        })
        et_input.disableEmoji()
        // setText fires the listener registered above, so a prefilled value enables save and shows
        // the clear button straight away.
        if (!TextUtils.isEmpty(defaultValue)) {
            et_input.setText(defaultValue)
            //将光标移至文字末尾
            try {
                et_input.setSelection(defaultValue.length)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }
        et_input.delayOpenSoftKeyboard()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.tv_right -> {
                // The result reuses the launching intent, so its "name" and "defaultValue" extras
                // travel back alongside "resultData".
                intent.putExtra("resultData", et_input.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.ib_clear -> {
                // Clearing fires the listener, which disables save and hides this button again.
                et_input.setText("")
            }
            else -> {
            }
        }
    }
}
