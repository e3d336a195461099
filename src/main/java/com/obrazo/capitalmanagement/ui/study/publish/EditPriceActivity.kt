/*
 * Screen that picks a course price, either free or a typed amount, and returns it to the caller as
 * a string extra. The radio group and the price field's text listener both toggle the Save button,
 * so Save is hidden whenever paid is chosen with an empty field. Save checks the upper limit,
 * stores the price in the activity's own launching intent and finishes with RESULT_OK.
 */
package com.obrazo.capitalmanagement.ui.study.publish

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.custom.MoneyValueFilter
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.hideSoftKeyboard
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast

class EditPriceActivity : BaseActivity(R.layout.activity_edit_price) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.course_price)
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.save)
        // MoneyValueFilter restricts what can be typed into the amount field.
        findViewById<EditText>(R.id.et_price).filters = arrayOf<InputFilter>(MoneyValueFilter())

        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_free) {
                findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the price row's space, so the layout does not
                // jump when switching modes.
                findViewById<LinearLayout>(R.id.ll_price).visibility = View.INVISIBLE
                findViewById<EditText>(R.id.et_price).hideSoftKeyboard()
            } else {
                findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                // On switching back to paid, text typed earlier is kept, so an earlier "25" makes
                // Save visible again at once.
                findViewById<TextView>(R.id.tv_right).visibility = if (isThisEditTextEmpty(findViewById(R.id.et_price))) View.GONE else View.VISIBLE
                findViewById<EditText>(R.id.et_price).delayOpenSoftKeyboard()
            }
        }

        findViewById<EditText>(R.id.et_price).addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, so clearing the field hides Save and typing the first digit
                // shows it.
                findViewById<TextView>(R.id.tv_right).visibility = if (isEmpty(s?.toString())) View.GONE else View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Free gives 0f without reading the field; otherwise the text is parsed, so "12.5"
            // becomes 12.5f.
            val price = if (findViewById<RadioButton>(R.id.rb_free).isChecked) 0f else findViewById<EditText>(R.id.et_price).text.toString().toFloat()
            // The limit applies only to paid prices: 10000 passes, while 10000.01 shows a toast
            // and returns no result.
            if (!findViewById<RadioButton>(R.id.rb_free).isChecked && price > 10000f) {
                showToast("课程费用不能超过10000")
                return@setOnClickListener
            }
            // The raw field text is returned, not the parsed float, so "12.50" comes back
            // unchanged and free returns "0"; any extras the caller sent come back too.
            intent.putExtra("price", if (findViewById<RadioButton>(R.id.rb_free).isChecked) "0" else findViewById<EditText>(R.id.et_price).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
