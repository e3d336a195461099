/*
 * Adds a new work record or edits the one passed in the launching intent; without that extra the
 * screen is in add mode. Company, position, start month and end month are entered separately.
 * checkIsFillComplete runs after every change, and Save is enabled only when all four are filled.
 * The chosen months are held as Date fields next to their displayed text, so the end picker can be
 * bounded by the start month. Add, edit and delete each show a loading indicator, and the
 * view-model observers clear it, show the message and, on success, close the screen and post
 * EditWordRecordEvent.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.EditWordRecordEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.EditWorkRecordBody
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.ui.common.widgets.TimePickerFactory
import com.obrazo.capitalmanagement.viewmodel.user.EditWorkRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveWorkRecordModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_edit_work_record.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkRecordActivity : BaseActivity(R.layout.activity_edit_work_record), View.OnClickListener {

    /**
     * One pattern is used both to parse the incoming record's texts and to format picked months,
     * so stored and displayed values look like "2020.03".
     */
    private val dateFormat = "yyyy.MM"

    /**
     * Set only from the company search result; otherwise it stays null and is passed as is into
     * the request body.
     */
    private var companyId: String? = null
    private var companyName: String? = null
    private var startDate: Date? = null
    private var endDate: Date? = null

    private val editViewModel: EditWorkRecordViewModel by viewModel()
    private val removeViewModel: RemoveWorkRecordModel by viewModel()

    /**
     * Read lazily from the "data" extra that getCallingIntent puts in; null selects add mode in
     * onCreate and save.
     */
    private val data: UserProfileBean.CareerInfo? by lazy {
        intent.getParcelableExtra<UserProfileBean.CareerInfo>("data")
    }

    companion object {

        fun getCallingIntent(context: Context, data: UserProfileBean.CareerInfo): Intent {
            return Intent(context, EditWorkRecordActivity::class.java).apply {
                putExtra("data", data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        tv_title.setText(R.string.add_work_record)
        tv_right.setText(R.string.save)
        tv_right.visibility = View.VISIBLE
        // Save starts disabled and is switched by checkIsFillComplete once every field has a
        // value.
        tv_right.isEnabled = false
        tv_right.setOnClickListener(this)
        et_position.disableEmoji()
        et_position.addTextChangedListener(onTextChangedListener)
        tv_company.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        data?.let {
            tv_title.setText(R.string.edit_work_record)
            companyName = it.companyName
            tv_company.text = it.companyName
            et_position.setText(it.dutyName)
            tv_start_date.text = it.workStartTime
            tv_end_date.text = it.workEndTime
            btn_delete.visibility = View.VISIBLE
            // Called after the texts are filled, so a complete existing record can be saved at
            // once.
            checkIsFillComplete()

            startDate = DateUtils.parse(it.workStartTime, dateFormat)
            // An end text equal to the "right now" string is not a parseable month, so it becomes
            // January 1 of next year; that is after the current month, just as chooseEndDate
            // treats such dates.
            if (it.workEndTime == getString(R.string.right_now)) {
                endDate = getNextYearAsRightNow()
            } else {
                endDate = DateUtils.parse(it.workEndTime, dateFormat)
            }
        }
        initViewModel()
    }

    private fun initViewModel() {
        editViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            // On failure the screen stays open and only the message is shown.
            if (it.isOk()) {
                finish()
                Bus.post(EditWordRecordEvent())
            }
        }
        removeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                finish()
                Bus.post(EditWordRecordEvent())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_right -> save()
            R.id.tv_company -> editCompanyName()
            R.id.tv_start_date -> chooseStartDate()
            R.id.tv_end_date -> chooseEndDate()
            R.id.btn_delete -> delete()
        }
    }

    private fun editCompanyName() {
        startForActivityResult(
                SearchConfigActivity.getCallingIntent(this, getString(R.string.company_name), ConfigRootId.COMPANY)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The search screen returns the picked id and display text under these two keys.
                companyId = data.getStringExtra("resultId")
                companyName = data.getStringExtra("resultData")
                tv_company.text = companyName
                checkIsFillComplete()
            }
        }
    }

    private fun delete() {
        AlertDialogFactory.getInstance(this, getString(R.string.delete_hint)) { _, _ ->
            showLoading()
            // The record id is sent as a string.
            removeViewModel.remove(data?.id?.toString())
        }.show()
    }

    private fun save() {
        showLoading()
        // The body is built from the displayed texts, so the end value can be the "right now"
        // string rather than a formatted month.
        val position = et_position.getTextString()
        val start = tv_start_date.text.toString()
        val end = tv_end_date.text.toString()
        val id = data?.id
        // id is null when adding, and data decides whether edit or add is called.
        val body = EditWorkRecordBody(companyName, companyId, position, start, end, id)
        if (data != null) {
            //编辑工作经历
            editViewModel.edit(body)
        } else {
            //添加工作经历
            editViewModel.add(body)
        }
    }

    private fun chooseEndDate() {
        // The end picker is bounded below by the start month, so a start month must be chosen
        // first.
        if (startDate != null) {
            // The picker opens on the current end month, or on the start month if no end is chosen
            // yet.
            val initialDate = endDate ?: startDate
            TimePickerFactory.getEndMonthPicker(this, initialDate, startDate, true) { date, _ ->
                endDate = date
                // The current month is its first day at 00:00:00, so any picked date later than
                // that is shown as "right now".
                if (date.after(getCurrentMonth())) {
                    tv_end_date.setText(R.string.right_now)
                } else {
                    tv_end_date.text = DateUtils.formatDate(date, dateFormat)
                }
                checkIsFillComplete()
            }.show(supportFragmentManager, "endDate")
        } else {
            showToast("请先选择开始时间")
        }
    }

    private fun chooseStartDate() {
        val initialDate = startDate ?: getCurrentMonth()
        // This picker gets no lower bound, unlike the end picker.
        TimePickerFactory.getEndMonthPicker(this, initialDate) { date, _ ->
            startDate = date
            tv_start_date.text = DateUtils.formatDate(date, dateFormat)
            // Clears an end month that now falls before the new start, so the end never precedes
            // the start.
            if (endDate?.before(date) == true) {
                endDate = null
                tv_end_date.text = ""
            }
            checkIsFillComplete()
        }.show(supportFragmentManager, "startDate")
    }

    private fun checkIsFillComplete() {
        // Save stays disabled if the position is empty or if the isEmpty check over company, start
        // and end texts returns true.
        val isIdle = et_position.isThisEditTextEmpty() ||
                isEmpty(tv_company.text.toString(), tv_start_date.text.toString(), tv_end_date.text.toString())
        tv_right.isEnabled = !isIdle
    }

    //获取这个月1号0.0时
    private fun getCurrentMonth(): Date {
        val instance = Calendar.getInstance()
        // Milliseconds are not reset, so the result keeps the current millisecond value.
        instance.set(Calendar.DAY_OF_MONTH, 1)
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        return instance.time
    }

    //获取下一年1号0.0时
    private fun getNextYearAsRightNow(): Date {
        val instance = Calendar.getInstance()
        // Adding a year and then setting month 0 and day 1 gives January 1 of next year.
        instance.add(Calendar.YEAR, 1)
        instance.set(Calendar.MONTH, 0)
        instance.set(Calendar.DAY_OF_MONTH, 1)
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        return instance.time
    }

    /**
     * Re-checks completeness on every edit of the position text.
     */
    private val onTextChangedListener = object : OnTextChangedListener() {

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            checkIsFillComplete()
        }
    }
}
