/*
 * Edits or adds one education record for the user profile, and can also submit that record with
 * one or two photos for certification review. Launch extras pick the mode. An extra record means
 * editing rather than adding, and the certification flag swaps the save action for a submit button
 * and shows the photo slots. Picker callbacks keep the chosen values in fields, set isEdited and
 * call checkIsFillComplete to enable the action button. Save or submit builds an
 * EditEducationExperienceBody and sends it through the view models. Their observers then finish
 * the screen and post a bus event; in certification mode the add or edit result first feeds
 * realCommit.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.assist.bus.EditEducationExperienceEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody
import com.obrazo.capitalmanagement.network.body.EditEducationExperienceBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.ui.common.widgets.TimePickerFactory
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CommitCertificateViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditEducationExperienceViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveEducationExperienceViewModel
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
import kotlinx.android.synthetic.main.activity_edit_education_experience.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the click listener for every clickable view and routes each one by id in onClick.
 */
class EditEducationExperienceActivity : BaseActivity(R.layout.activity_edit_education_experience),
    View.OnClickListener {
    /**
     * Month pattern used both to parse the record's stored dates and to format picked dates into
     * the date text views.
     */
    private val dateFormat = "yyyy.MM"
    private val getConfigViewModel by viewModel<GetConfigViewModel>()
    private val editViewModel by viewModel<EditEducationExperienceViewModel>()
    private val removeViewModel by viewModel<RemoveEducationExperienceViewModel>()
    private val commitCertificationViewModel by viewModel<CommitCertificateViewModel>()

    companion object {
        // Passing no info opens the screen in add mode; a non-null info is read back through the
        // "data" extra and switches to edit mode.
        fun getCallingIntent(
            context: Context,
            isCertification: Boolean,
            info: UserProfileBean.EducationInfo? = null
        ) =
            Intent(context, EditEducationExperienceActivity::class.java).apply {
                putExtra("isCertification", isCertification)
                putExtra("data", info)
            }
    }

    private val data: UserProfileBean.EducationInfo? by lazy {
        intent.getParcelableExtra<UserProfileBean.EducationInfo>("data")
    }

    private val isCertification: Boolean by lazy {
        intent.getBooleanExtra("isCertification", false)
    }

    /**
     * Id of the education record that realCommit sends. It comes from the launch record, or in
     * certification add mode from the add response.
     */
    private var objectId: String? = null
    private var chosenSchoolId: String? = null

    /**
     * Starts true and becomes false only in initData when a launch record is present; it decides
     * whether add or edit is called.
     */
    private var isAdd = true

    /**
     * Fixed degree choices with type ids "1" to "3". Only the name of the chosen degree goes into
     * the request body.
     */
    private val degreeList by lazy {
        mutableListOf(
            ConfigBean("学士", "1"),
            ConfigBean("硕士", "2"),
            ConfigBean("博士", "3")
        )
    }

    /**
     * Filled by the config observer; it stays null until that request succeeds.
     */
    private var educationList: List<ConfigBean>? = null

    private var chosenEducation: ConfigBean? = null

    private var chosenDegree: ConfigBean? = null

    private var startDate: Date? = null

    private var endDate: Date? = null

    /**
     * Local file paths of the picked certification photos; slot 2 is only offered once slot 1
     * holds a photo.
     */
    var chosenPhoto1: String? = null
    var chosenPhoto2: String? = null

    /**
     * Records whether any field changed since launch; in certification edit mode an unchanged
     * record skips the edit request.
     */
    private var isEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)

        // Certification mode hides the top-right save and uses the bottom button as a disabled
        // submit. The other mode uses a disabled top-right save, and its bottom button appears
        // only in edit mode.
        if (isCertification) {
            tv_title.setText(R.string.education_certification)

            tv_right.visibility = View.GONE

            ll_certification.visibility = View.VISIBLE

            btn_commit.setText(R.string.submit_review)
            btn_commit.isEnabled = false
            btn_commit.visibility = View.VISIBLE
        } else {
            tv_title.setText(R.string.add_education_experience)

            //初始化保存按钮
            tv_right.setText(R.string.save)
            tv_right.visibility = View.VISIBLE
            tv_right.isEnabled = false
            tv_right.setOnClickListener(this)
        }

        et_profession.disableEmoji()

        // initData runs before initListener, so filling the profession text from the record does
        // not trigger the text watcher. This leaves isEdited false and the buttons disabled until
        // the user changes something.
        initData()
        initListener()
        initViewModel()
    }

    private fun initListener() {
        tv_choose_school.setOnClickListener(this)
        tv_choose_education.setOnClickListener(this)
        tv_choose_degree.setOnClickListener(this)
        iv_clear_degree.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        sdv_photo.setOnClickListener(this)
        sdv_photo2.setOnClickListener(this)
        ib_remove_photo.setOnClickListener(this)
        ib_remove_photo2.setOnClickListener(this)

        // Any typing counts as an edit and re-checks whether the required fields are complete.
        et_profession.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkIsFillComplete()
                isEdited = true
            }
        })
    }

    /**
     * When a record was passed, this loads its values into the fields and views and overrides the
     * title, in both modes.
     */
    private fun initData() {
        data?.let {
            isAdd = false

            objectId = it.id.toString()

            chosenSchoolId = it.schoolId
            chosenEducation = ConfigBean(it.diplomaName, it.diplomaId)
            // The degree rebuilt from a name has an empty type id, so it is not equal to any
            // degreeList entry.
            chosenDegree = it.degreeName?.let { name -> ConfigBean(name, "") }

            tv_title.setText(R.string.edit_education_experience)

            tv_choose_school.text = it.schoolName
            tv_choose_education.text = it.diplomaName
            tv_choose_degree.text = it.degreeName
            if (!isEmpty(it.degreeName)) {
                iv_clear_degree.setImageResource(R.mipmap.ic_clear)
            }
            et_profession.setText(it.majorName)
            tv_start_date.text = it.schoolStartTime
            tv_end_date.text = it.schoolEndTime
            btn_commit.visibility = View.VISIBLE

            startDate = DateUtils.parse(it.schoolStartTime, dateFormat)

            // A stored end time equal to the "right now" label becomes the first day of next year.
            // That keeps it after the current month and after any start date the pickers allow.
            endDate =
                if (it.schoolEndTime == getString(R.string.right_now)) {
                    getNextYearAsRightNow()
                } else {
                    DateUtils.parse(it.schoolEndTime, dateFormat)
                }
        }
    }

    private fun initViewModel() {
        getConfigViewModel.observe(this) { result ->
            if (result.isOk()) {
                // The unchecked cast relies on the education config endpoint returning a list of
                // ConfigBean.
                educationList = result.data as List<ConfigBean>
            }
        }
        getConfigViewModel.getConfig(ConfigRootId.EDUCATION)

        // In certification mode a successful add or edit does not close the screen. The returned
        // data becomes objectId, and the photo submission continues in realCommit, so loading
        // stays visible until that observer runs.
        editViewModel.observe(this) { result ->
            if (result.isOk()) {
                if (isCertification) {
                    objectId = result.data
                    realCommit()
                } else {
                    dismissLoading()
                    showToast(result.msg)
                    finish()
                    Bus.post(EditEducationExperienceEvent())
                }
            } else {
                dismissLoading()
                showToast(result.msg)
            }
        }

        // Loading is dismissed and the message shown whatever the result; only success closes the
        // screen and notifies listeners.
        removeViewModel.observe(this) { result ->
            dismissLoading()
            showToast(result.msg)
            if (result.isOk()) {
                finish()
                Bus.post(EditEducationExperienceEvent())
            }
        }

        // Final step of the certification flow; on success it closes the screen and posts
        // CertificationCommitEvent.
        commitCertificationViewModel.observe(this) { result ->
            showToast(result.msg)
            dismissLoading()
            if (result.isOk()) {
                finish()
                Bus.post(CertificationCommitEvent())
            }
        }
    }

    // Repeated clicks are filtered by the AspectDoubleClick aspect woven around this method
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_choose_school -> chooseSchool()
            R.id.tv_choose_education -> chooseEducation()
            R.id.tv_choose_degree -> chooseDegree()
            // The same icon serves as the chooser when no degree is set and as the clear control
            // once one is set; the icon image switches to match.
            R.id.iv_clear_degree -> {
                if (chosenDegree == null) {
                    chooseDegree()
                } else {
                    clearDegree()
                }
            }
            R.id.tv_start_date -> chooseStartDate()
            R.id.tv_end_date -> chooseEndDate()
            R.id.tv_right -> save()
            R.id.btn_commit -> {
                if (isCertification) {
                    commitCertification()
                } else {
                    remove()
                }
            }
            R.id.sdv_photo -> choosePhoto(1)
            R.id.sdv_photo2 -> choosePhoto(2)
            // Removing photo 1 shifts photo 2 into slot 1 if there is one. Otherwise slot 1
            // empties and the slot 2 container hides again.
            R.id.ib_remove_photo -> {
                chosenPhoto1 = chosenPhoto2
                if (chosenPhoto1 != null) {
                    sdv_photo.setImageURI("file://$chosenPhoto1")

                    chosenPhoto2 = null
                    sdv_photo2.setImageURI("")
                    ib_remove_photo2.visibility = View.GONE
                } else {
                    chosenPhoto1 = null
                    sdv_photo.setImageURI("")
                    ib_remove_photo.visibility = View.GONE

                    fl_photo2.visibility = View.GONE
                }
                checkIsFillComplete()
            }
            // Clearing slot 2 leaves its container visible so another photo can be picked.
            R.id.ib_remove_photo2 -> {
                chosenPhoto2 = null
                sdv_photo2.setImageURI("")
                ib_remove_photo2.visibility = View.GONE
                checkIsFillComplete()
            }
        }
    }


    private fun choosePhoto(type: Int) {
        RxGalleryFinal
            .with(this)
            .radio()
            .image()
            .imageLoader(ImageLoaderType.FRESCO)
            .subscribe(object :
                RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                    if (type == 1) {
                        chosenPhoto1 = baseResultEvent.result.originalPath
                        sdv_photo.setImageURI("file://$chosenPhoto1")
                        ib_remove_photo.visibility = View.VISIBLE
                        fl_photo2.visibility = View.VISIBLE
                    } else {
                        chosenPhoto2 = baseResultEvent.result.originalPath
                        sdv_photo2.setImageURI("file://$chosenPhoto2")
                        ib_remove_photo2.visibility = View.VISIBLE
                    }
                    checkIsFillComplete()
                }
            })
            .openGallery()
    }

    /**
     * Starts the certification flow by saving the record first, then submitting photos against its
     * id. With an unchanged existing record, it goes straight to realCommit using the objectId
     * loaded in initData.
     */
    private fun commitCertification() {
        showLoading(false)

        val school = chosenSchoolId
        val schoolName = tv_choose_school.text.toString()
        val education = chosenEducation?.typeId
        val degree = chosenDegree?.name
        val profession = et_profession.getTextString()
        val startDate = tv_start_date.text.toString()
        val endDate = tv_end_date.text.toString()

        val body = EditEducationExperienceBody(
            school,
            schoolName,
            education,
            degree,
            profession,
            startDate,
            endDate,
            data?.id?.toString()
        )

        // For a new record the add response supplies objectId in the edit observer, which then
        // calls realCommit.
        if (isAdd) {
            editViewModel.add(body)
        } else {
            // isEdited is set by the school, education, degree, date and profession changes.
            if (isEdited) {
                editViewModel.edit(body)
            } else realCommit()
        }
    }

    /**
     * Sends the fixed number 6 with objectId and the photo paths. chosenPhoto2 may be null, while
     * checkIsFillComplete only enables submit once chosenPhoto1 is set.
     */
    private fun realCommit() {
        val body = CommitCertificationBody(
            6,
            objectId,
            chosenPhoto1,
            chosenPhoto2
        )

        commitCertificationViewModel.commit(body)
    }

    /**
     * Removal happens only after the user confirms the dialog, and only when the launch record has
     * an id.
     */
    private fun remove() {
        AlertDialogFactory.getInstance(this, getString(R.string.delete_hint)) { _, _ ->
            data?.id?.let {
                removeViewModel.remove(it.toString())
            }
        }.show()
    }

    /**
     * Builds the same body as commitCertification from the current view texts and fields. The edit
     * observer then closes the screen and posts EditEducationExperienceEvent.
     */
    private fun save() {
        val school = chosenSchoolId
        val schoolName = tv_choose_school.text.toString()
        val education = chosenEducation?.typeId
        val degree = chosenDegree?.name
        val profession = et_profession.getTextString()
        val startDate = tv_start_date.text.toString()
        val endDate = tv_end_date.text.toString()

        val body = EditEducationExperienceBody(
            school,
            schoolName,
            education,
            degree,
            profession,
            startDate,
            endDate,
            data?.id?.toString()
        )

        if (isAdd) {
            editViewModel.add(body)
        } else {
            editViewModel.edit(body)
        }
    }

    /**
     * Does nothing until the education config has loaded, since the sheet needs the list.
     */
    private fun chooseEducation() {
        val temp = educationList ?: return

        val sheet = CommonPickerSheet<ConfigBean>()
        sheet.setOnChooseListener {
            tv_choose_education.text = it.name
            chosenEducation = it

            checkIsFillComplete()

            isEdited = true
        }
        sheet.data = temp
        sheet.chosenItem = chosenEducation
        sheet.show(supportFragmentManager, "EDUCATION")
    }

    /**
     * Picking a degree also switches the degree icon to the clear image, so the next tap on it
     * clears rather than opens the sheet.
     */
    private fun chooseDegree() {
        val sheet = CommonPickerSheet<ConfigBean>()
        sheet.setOnChooseListener {
            tv_choose_degree.text = it.name
            chosenDegree = it
            iv_clear_degree.setImageResource(R.mipmap.ic_clear)

            checkIsFillComplete()

            isEdited = true
        }
        sheet.data = degreeList
        sheet.chosenItem = chosenDegree
        sheet.show(supportFragmentManager, "DEGREE")
    }

    /**
     * Resets the degree to none and restores the arrow icon, so the next icon tap opens the picker
     * again.
     */
    private fun clearDegree() {
        tv_choose_degree.text = ""
        chosenDegree = null
        iv_clear_degree.setImageResource(R.mipmap.ic_next_gray)

        checkIsFillComplete()

        isEdited = true
    }

    /**
     * The search screen returns the school name in "resultData" and its id in "resultId"; any
     * other result code leaves the current school unchanged.
     */
    private fun chooseSchool() {
        startForActivityResult(
            SearchConfigActivity.getCallingIntent(
                this,
                getString(R.string.school),
                ConfigRootId.SCHOOL
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_school.text = data.getStringExtra("resultData")
                chosenSchoolId = data.getStringExtra("resultId")

                checkIsFillComplete()

                isEdited = true
            }
        }
    }

    /**
     * The end picker needs a start date as its lower bound, so it refuses to open without one. It
     * opens at the current end date, or at the start date when no end is set.
     */
    private fun chooseEndDate() {
        if (startDate == null) {
            showToast("请先选择开始时间")
            return
        }
        TimePickerFactory.getEndMonthPicker(
            this,
            endDate ?: startDate,
            startDate,
            true
        ) { date, _ ->
            endDate = date
            // Any month after the first of the current month is shown as the "right now" label
            // rather than a formatted month.
            if (date.after(getCurrentMonth())) {
                tv_end_date.setText(R.string.right_now)
            } else {
                tv_end_date.text = DateUtils.formatDate(date, dateFormat)
            }

            checkIsFillComplete()

            isEdited = true
        }.show(supportFragmentManager, "endDate")
    }

    /**
     * Without a start date the picker opens at the first of the current month.
     */
    private fun chooseStartDate() {
        TimePickerFactory.getEndMonthPicker(
            this,
            startDate ?: getCurrentMonth()
        ) { date, _ ->
            startDate = date
            tv_start_date.text = DateUtils.formatDate(date, dateFormat)
            // Moving the start past the saved end month clears the end date, so the end can never
            // come before the start.
            if (endDate?.before(date) == true) {
                endDate = null
                tv_end_date.text = ""
            }

            checkIsFillComplete()

            isEdited = true
        }.show(supportFragmentManager, "startDate")
    }

    /**
     * isFilled starts true and turns false only when school text, education, profession and both
     * dates are present. The action button is enabled when it is false, so true here means
     * incomplete.
     */
    fun checkIsFillComplete() {
        var isFilled = true
        if (!isEmpty(tv_choose_school.text.toString())
            && chosenEducation != null
            && !et_profession.isThisEditTextEmpty()
            && !isEmpty(tv_start_date.text.toString(), tv_end_date.text.toString())
        ) {
            isFilled = false
        }
        // Certification also needs photo 1. With every field filled but no photo, isFilled becomes
        // true and submit stays disabled.
        if (isCertification) {
            isFilled = isFilled || chosenPhoto1 == null
            btn_commit.isEnabled = !isFilled
        } else {
            tv_right.isEnabled = !isFilled
        }
    }

    /**
     * Returns the first day of this month at 00:00:00; milliseconds keep their current value.
     */
    private fun getCurrentMonth(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        return calendar.time
    }

    /**
     * Returns January 1 of next year at 00:00:00, used as the end date behind the "right now"
     * label.
     */
    private fun getNextYearAsRightNow(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        return calendar.time
    }
}
