/*
 * Collects a working-time text and hands it back to the launching screen as the activity result;
 * nothing is sent to the network. Save stays disabled until the field has text. Tapping it stores
 * the text under "resultData", sets RESULT_OK and closes the screen.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard

import kotlinx.android.synthetic.main.activity_edit_working_time.*

/**
 * 基本信息-编辑从业时间
 */
class EditWorkingTimeActivity : BaseActivity(R.layout.activity_edit_working_time) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.setText(R.string.working_time)

        ib_back.setOnClickListener {
            finish()
        }

        tv_right.visibility = View.VISIBLE
        tv_right.setText(R.string.save)
        tv_right.isEnabled = false
        tv_right.setOnClickListener {
            // The launching intent itself is reused as the result, so any extras the caller put in
            // it come back alongside "resultData".
            intent.putExtra("resultData", et_working_time.getTextString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        et_working_time.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the qualification screen, there is no clear button here; only save
                // follows the text state.
                tv_right.isEnabled = !s.isNullOrEmpty()
            }
        })

        et_working_time.delayOpenSoftKeyboard()
    }
}
