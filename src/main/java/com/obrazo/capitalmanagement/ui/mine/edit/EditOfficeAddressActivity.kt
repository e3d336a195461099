/*
 * Lets the user edit an office location (a province id, a city id, a city display name and a
 * free-text address) and hands all four back to the caller as the activity result.
 * getCallingIntent puts these under the same extra keys that save writes back. The province and
 * city ids live in two fields that start from the launch extras and are replaced when a city is
 * picked from TwoLevelConfigActivity. The save button stays disabled until both ids are non-empty
 * and the address field has text.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty

import kotlinx.android.synthetic.main.activity_edit_office_address.*

class EditOfficeAddressActivity : BaseActivity(R.layout.activity_edit_office_address), View.OnClickListener {

    // Holds an id, not a name; the picker overwrites it with its parentId.
    private var province: String? = null
    private var city: String? = null

    companion object {
        fun getCallingIntent(context: Context, cityId: String?, provinceId: String?,
                             cityName: String?, address: String?): Intent {
            val intent = Intent(context, EditOfficeAddressActivity::class.java)
            intent.putExtra("cityId", cityId)
            intent.putExtra("provinceId", provinceId)
            intent.putExtra("cityName", cityName)
            intent.putExtra("address", address)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.office_address)
        tv_right.setText(R.string.save)
        tv_right.visibility = View.VISIBLE
        // Starts disabled; the text listener below re-checks it once the prefilled address is set.
        tv_right.isEnabled = false
        city = intent.getStringExtra("cityId")
        province = intent.getStringExtra("provinceId")
        tv_choose_city.text = intent.getStringExtra("cityName")
        ib_back.setOnClickListener(this)
        tv_choose_city.setOnClickListener(this)
        tv_right.setOnClickListener(this)
        et_details.disableEmoji()
        et_details.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 50, so 12 characters display "(12/50)"; a null
                // sequence counts as 0.
                tv_words_count.text = "(${s?.length
                        ?: 0}/50)"
                tv_right.isEnabled = !isEmpty(province, city) && !(et_details.isThisEditTextEmpty())
            }
        })
        // Set after the listener is attached so the counter and the save button update for the
        // prefilled address.
        et_details.setText(intent.getStringExtra("address"))
        // Moves the cursor to the end of the prefilled text; a missing extra gives position 0.
        et_details.setSelection(intent.getStringExtra("address")?.length
                ?: 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_choose_city -> chooseCity()
            R.id.tv_right -> save()
        }
    }

    private fun save() {
        // Writes onto the intent that launched this screen, so any other extras the caller added
        // are returned too.
        intent.putExtra("cityId", city)
        intent.putExtra("provinceId", province)
        intent.putExtra("cityName", tv_choose_city.text.toString())
        intent.putExtra("address", et_details.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 选择城市
     */
    private fun chooseCity() {
        startForActivityResult(TwoLevelConfigActivity.getCallingIntent(this, getString(R.string.loc_city), ConfigRootId.CITY)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_city.text = "${data.getStringExtra("parentName")}${data.getStringExtra("resultData")}"
                city = data.getStringExtra("resultId")
                province = data.getStringExtra("parentId")
                // Repeats the listener's check because picking a city does not change the address
                // text.
                tv_right.isEnabled = !isEmpty(province, city) && !et_details.isThisEditTextEmpty()
            }
        }
    }
}
