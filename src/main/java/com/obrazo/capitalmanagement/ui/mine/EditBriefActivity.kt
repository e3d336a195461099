/*
 * Lets the user type a brief text and hands it back to the screen that launched it. The launching
 * intent's "type" sets the title and hint for a personal, company or course brief. An input filter
 * shows a toast when emoji are typed but leaves the text as entered. Save rejects empty input, and
 * otherwise returns the text under "resultData" with RESULT_OK and closes.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import com.yy.mobile.emoji.EmojiReader

// type: 0->个人简介， 1->单位简介， 2->课程简介
class EditBriefActivity : BaseActivity(R.layout.activity_edit_brief) {

    companion object {
        const val PERSONAL = 0
        const val COMPANY = 1
        const val COURSE = 2
        /**
         * The edited text comes back in the result intent under the "resultData" key.
         */
        fun getCallingIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, EditBriefActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }

    /**
     * A missing extra gives 0, which is PERSONAL, and an unknown value leaves the layout's own
     * title and hint.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }

        when (type) {
            PERSONAL -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.edit_brief)
                findViewById<EditText>(R.id.et_details).setHint(R.string.user_brief_details_hint)
            }
            COMPANY -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.edit_company_brief)
                findViewById<EditText>(R.id.et_details).setHint(R.string.company_brief_details_hint)
            }
            COURSE -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.edit_course_brief)
                findViewById<EditText>(R.id.et_details).setHint(R.string.course_details_hint)
            }
        }

        // 输入表情时提示不支持，输入内容本身不做修改
        findViewById<EditText>(R.id.et_details).filters = arrayOf(InputFilter { charSequence, start, end, _, _, _ ->
            if ((start until end).any { EmojiReader.isEmojiOfCharIndex(charSequence, it) }) {
                // Every character of each inserted chunk is checked, so an emoji anywhere in
                // pasted text raises the toast.
                showToast("不支持输入表情")
            }
            // Returning null from an InputFilter accepts the source unchanged, so emoji are still
            // inserted after the toast.
            null
        })
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // An empty field shows a prompt toast and returns before any result is set.
            if (findViewById<EditText>(R.id.et_details).isThisEditTextEmpty()) {
                showToast(R.string.input_brief)
                return@setOnClickListener
            }
            // getIntent() reuses the launching intent, so its "type" extra goes back together with
            // the text.
            val intent = getIntent().apply {
                putExtra("resultData", findViewById<EditText>(R.id.et_details).text.toString())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Opens the soft keyboard on the field once the title, hint and listeners are all set up.
        findViewById<EditText>(R.id.et_details).delayOpenSoftKeyboard()
    }

}
