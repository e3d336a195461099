/*
 * A screen where the user writes a personal or company introduction and returns it to the caller.
 * getCallingIntent sets the isCompany flag and optional prefilled text. onCreate uses the flag and
 * the stored identityType to pick the title and description, then wires up the save button, the
 * character counter and the editor. Save returns the text as the "resultData" extra with
 * RESULT_OK, so the caller must start this screen for a result to read it.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isEmpty

class EditIntroductionActivity : BaseActivity(R.layout.activity_edit_introduction) {

    companion object {
        fun getCallingIntent(context: Context, defaultText:String? = null, isCompany: Boolean = false) : Intent {
            return Intent(context, EditIntroductionActivity::class.java).apply {
                putExtra("isCompany", isCompany)
                putExtra("defaultText", defaultText)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }

        val isCompany = intent.getBooleanExtra("isCompany", false)
        // A missing extra becomes an empty string, so the prefill step below is skipped.
        val defaultText = intent.getStringExtra("defaultText") ?: ""

        if (isCompany) {
            val identityType = Prefs.getString("identityType")
            // Both staff identity types get the institution title. Every other identity, including
            // none stored, gets the company title.
            if (identityType == IdentityType.CAPITAL_STAFF || identityType == IdentityType.PROFESSIONAL_STAFF) {
                findViewById<TextView>(R.id.tv_title).setText(R.string.mechanism_introduction)
            } else {
                findViewById<TextView>(R.id.tv_title).setText(R.string.company_introduction)
            }
            findViewById<TextView>(R.id.tv_description).setText(R.string.company_introduction_description)
        } else {
            findViewById<TextView>(R.id.tv_title).setText(R.string.user_introduction)
            findViewById<TextView>(R.id.tv_description).setText(R.string.user_introduction_description)
        }

        findViewById<TextView>(R.id.tv_right).setText(R.string.save)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        // Save starts disabled and is turned on only by the text listener.
        findViewById<TextView>(R.id.tv_right).isEnabled = false
        findViewById<EditText>(R.id.et_details).addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trimming every character up to ' ' removes spaces and control characters, so
                // whitespace-only text keeps save disabled. The counter, by contrast, shows the
                // untrimmed length.
                findViewById<TextView>(R.id.tv_right).isEnabled = s.toString().trim { it <= ' ' }.length > 0
                findViewById<TextView>(R.id.tv_words_count).setText("(" + s.length + "/500)")
            }
        })
        findViewById<EditText>(R.id.et_details).disableEmoji()
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // The incoming intent is reused as the result, so it still carries the isCompany and
            // defaultText extras alongside resultData.
            intent.putExtra("resultData", findViewById<EditText>(R.id.et_details).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // The text is prefilled after the listener is attached, so save is enabled and the counter
        // is correct at once. For example, a 12-character default shows "(12/500)" with the cursor
        // placed at the end.
        if (!isEmpty(defaultText)) {
            findViewById<EditText>(R.id.et_details).setText(defaultText)
            findViewById<EditText>(R.id.et_details).setSelection(defaultText.length)
        }
        delayOpenSoftKeyboard(findViewById(R.id.et_details))
    }
}
