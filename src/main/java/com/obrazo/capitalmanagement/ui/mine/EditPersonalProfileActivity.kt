/*
 * Lets the signed-in user view and edit their profile, one field at a time. On start it reads the
 * stored identity type, labels the identity rows and loads the user's details into the text views.
 * Each field either opens an input or search screen and waits for its result, or fills a shared
 * picker dialog. The picker gets its data from a fixed list or from a config request whose
 * observer opens it. Each choice is sent at once through either the personal or the education edit
 * view model, and any successful edit makes leaving the screen post a profile-changed bus event.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SpecificIdentityType
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.network.body.EditEducationBody
import com.obrazo.capitalmanagement.network.body.EditPersonalProfileBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditEducationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditPersonalProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetUserInfoDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.CommonPickerDialog
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_edit_personal_profile.*

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Handles clicks itself: initListener registers this activity on every editable row, and onClick
 * routes each view id to the method for that field.
 */
class EditPersonalProfileActivity : BaseActivity(R.layout.activity_edit_personal_profile),
    View.OnClickListener {

    /**
     * Type list for identities other than TEACHER, filled from the home page config response's
     * subClass list.
     */
    private val typePickerDialog by lazy { CommonPickerDialog<HomePageIconBean.SubClass>() }
    /**
     * One dialog shared by gender, education, professional qualification and the TEACHER type
     * list. Each caller replaces its choose listener, so a choice goes to whichever field set the
     * listener last.
     */
    private val pickerDialog by lazy { CommonPickerDialog<ConfigBean>() }

    private val getUserInfoDetailsViewModel by viewModel<GetUserInfoDetailsViewModel>()
    private val editViewModel by viewModel<EditPersonalProfileViewModel>()
    private val editEduViewModel by viewModel<EditEducationViewModel>()
    private val typeViewModel by viewModel<HomePageConfigViewModel>()
    private val configViewModel by viewModel<GetConfigViewModel>()

    /**
     * Stored identity type read from Prefs. It must be set before initIdentity or initViewModel
     * run, or the lateinit read throws.
     */
    private lateinit var identity: String
    /**
     * Becomes true after any successful edit response from either edit view model, and stays true
     * until the screen closes. onBackPressed reads it.
     */
    private var hasEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.edit_personal_profile)

        // Falls back to OTHER when nothing is stored, which hides the type row in initIdentity.
        identity = Prefs.getString(
            "specificIdentityType",
            SpecificIdentityType.OTHER
        )

        // Listeners go first, then the identity labels. initViewModel comes last because it
        // registers the observers and then starts the user info request.
        initListener()
        initIdentity()
        initViewModel()
    }

    private fun initListener() {
        ib_back.setOnClickListener(this)
        iv_edit_avatar.setOnClickListener(this)
        tv_edit_name.setOnClickListener(this)
        tv_choose_gender.setOnClickListener(this)
        tv_choose_position.setOnClickListener(this)
        tv_edit_brief.setOnClickListener(this)
        tv_choose_identity_type.setOnClickListener(this)
        tv_choose_type.setOnClickListener(this)
        tv_choose_school.setOnClickListener(this)
        tv_choose_profession.setOnClickListener(this)
        tv_choose_education.setOnClickListener(this)
        tv_choose_bachelors_of_science.setOnClickListener(this)
        tv_choose_job_title.setOnClickListener(this)
        tv_professional_qualification.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> onBackPressed()
            R.id.iv_edit_avatar -> setAvatar()
            R.id.tv_edit_name -> editName()
            R.id.tv_choose_gender -> editGender()
            R.id.tv_choose_position -> choosePosition()
            R.id.tv_edit_brief -> editBrief()
            // Opens the identity chooser. The new identity comes back through the
            // OnChooseIdentityEvent handler, not through an activity result.
            R.id.tv_choose_identity_type -> startActivity(
                ChooseIdentityModuleActivity.getCallingIntent(
                    this,
                    false
                )
            )
            R.id.tv_choose_type -> chooseType()
            R.id.tv_choose_school -> chooseSchool()
            R.id.tv_choose_profession -> chooseProfession()
            R.id.tv_choose_education -> chooseEducation()
            R.id.tv_choose_bachelors_of_science -> chooseBachelors()
            R.id.tv_choose_job_title -> chooseJobTitle()
            R.id.tv_professional_qualification -> chooseProfessionalQualification()
        }
    }

    private fun chooseProfessionalQualification() {
        // Only the listener is set here. The dialog opens when the config request below answers,
        // in configViewModel's observer.
        pickerDialog.run {
            setOnChooseListener {
                tv_professional_qualification.text = it.name
                // Only professionalQualifications is set, so each request carries the single
                // changed field.
                editEduViewModel.edit(EditEducationBody(professionalQualifications = it.typeId))
            }
        }
        configViewModel.getConfig(ConfigRootId.PROFESSIONAL_QUALIFICATION)
    }

    private fun chooseJobTitle() {
        // Opens a two-level config chooser. resultData is shown as the text, and resultId is what
        // gets saved as the title.
        startForActivityResult(
            TwoLevelConfigActivity.getCallingIntent(
                this,
                "职称",
                ConfigRootId.JOB_TITLE
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_job_title.text = data.getStringExtra("resultData")
                editEduViewModel.edit(
                    EditEducationBody(
                        title = data.getStringExtra(
                            "resultId"
                        )
                    )
                )
            }
        }
    }

    private fun chooseBachelors() {
        // Free text input. The value sent is read back from the text view just set, so it matches
        // what is displayed.
        val intent = SimpleInputActivity.getCallingIntent(this, "学位")
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_bachelors_of_science.text = data.getStringExtra("resultData")
                editEduViewModel.edit(
                    EditEducationBody(
                        academicDegree = tv_choose_bachelors_of_science.text.toString()
                    )
                )
            }
        }
    }

    private fun chooseEducation() {
        // Same flow as the professional qualification picker: set the listener, then request the
        // EDUCATION list, whose response opens the dialog.
        pickerDialog.run {
            setOnChooseListener {
                tv_choose_education.text = it.name
                editEduViewModel.edit(EditEducationBody(education = it.typeId))
            }
        }
        configViewModel.getConfig(ConfigRootId.EDUCATION)
    }

    private fun chooseProfession() {
        val intent = SimpleInputActivity.getCallingIntent(this, "专业")
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_profession.text = data.getStringExtra("resultData")
                editEduViewModel.edit(
                    EditEducationBody(
                        major = tv_choose_profession.text.toString()
                    )
                )
            }
        }
    }

    private fun chooseSchool() {
        // Search screen over the SCHOOL config. Both the id and the display name are saved
        // together, so the stored name matches the chosen id.
        startForActivityResult(
            SearchConfigActivity.getCallingIntent(
                this,
                "毕业院校",
                ConfigRootId.SCHOOL
            )
        ) { result, data ->
            if (result == Activity.RESULT_OK) {
                editEduViewModel.edit(
                    EditEducationBody(
                        universityId = data.getStringExtra(
                            "resultId"
                        ),
                        universityName = data.getStringExtra(
                            "resultData"
                        )
                    )
                )
                tv_choose_school.text = data.getStringExtra("resultData")
            }
        }
    }

    /**
     * Two steps: set the right dialog's listener for the identity, then request the matching list.
     * The matching observer dismisses the loading view and shows the dialog or a toast.
     */
    private fun chooseType() {
        // Experts pick from the plain config list, other identities from the home page type list
        if (identity == SpecificIdentityType.TEACHER) {
            pickerDialog.run {
                setOnChooseListener {
                    tv_choose_type.text = it.name
                    editViewModel.edit(
                        EditPersonalProfileBody(
                            serviceTypeId = it.typeId
                        )
                    )
                }
            }
        } else {
            typePickerDialog.run {
                setOnChooseListener {
                    // Home page entries show typeName where config entries show name. Both save
                    // their typeId as serviceTypeId.
                    tv_choose_type.text = it.typeName
                    editViewModel.edit(EditPersonalProfileBody(serviceTypeId = it.typeId))
                }
            }
        }
        // The list depends on the identity: demand types for enterprise personnel, service types
        // for capital staff, mechanism types for professional staff, and the INDUSTRY config for
        // TEACHER. OTHER has no branch, and its type row is hidden by initIdentity.
        when (identity) {
            SpecificIdentityType.ENTERPRISE_PERSONNEL -> typeViewModel.getConfig(
                HomePageConfigViewModel.DEMAND_TYPE,
                getFromPrefs = false
            )
            SpecificIdentityType.CAPITAL_STAFF -> typeViewModel.getConfig(
                HomePageConfigViewModel.SERVICE_TYPE,
                getFromPrefs = false
            )
            SpecificIdentityType.PROFESSIONAL_STAFF -> typeViewModel.getConfig(
                HomePageConfigViewModel.MECHANISM_TYPE,
                getFromPrefs = false
            )
            SpecificIdentityType.TEACHER -> configViewModel.getConfig(ConfigRootId.INDUSTRY)
        }

        showLoading()
    }

    private fun editBrief() {
        // EditBriefActivity returns the text under resultData. It is saved as intro and then
        // shown.
        startForActivityResult(Intent(this, EditBriefActivity::class.java)) { result, data ->
            if (result == Activity.RESULT_OK) {
                editViewModel.edit(EditPersonalProfileBody(intro = data.getStringExtra("resultData")))
                tv_edit_brief.text = data.getStringExtra("resultData")
            }
        }
    }

    private fun choosePosition() {
        // Like chooseSchool, this saves the POSITION config's id as jobId and its display text as
        // jobName.
        startForActivityResult(
            SearchConfigActivity.getCallingIntent(
                this,
                "职务",
                ConfigRootId.POSITION
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_choose_position.text = data.getStringExtra("resultData")
                editViewModel.edit(
                    EditPersonalProfileBody(
                        jobId = data.getStringExtra("resultId"),
                        jobName = data.getStringExtra("resultData")
                    )
                )
            }
        }
    }

    private fun editGender() {
        pickerDialog.run {
            // A fixed two-entry list, so no request is made and the dialog opens at once below.
            // The type ids 1 and 2 match the gender codes that initViewModel maps back to these
            // labels.
            data = mutableListOf(
                ConfigBean("男", "1"),
                ConfigBean("女", "2")
            )
            setOnChooseListener {
                tv_choose_gender.text = it.name
                editViewModel.edit(EditPersonalProfileBody(sex = it.typeId))
                // Loading is shown only after a choice, because the edit request starts here.
                // editViewModel's observer dismisses it.
                showLoading()

            }
            show(supportFragmentManager, "picker")
        }
    }

    private fun editName() {
        val intent = SimpleInputActivity.getCallingIntent(this, "姓名")
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                tv_edit_name.text = data.getStringExtra("resultData")
                editViewModel.edit(EditPersonalProfileBody(realName = tv_edit_name.text.toString()))
            }
        }
    }

    private fun setAvatar() {
        // Single image pick, cropped square and capped at 512×512 pixels before it is uploaded.
        RxGalleryFinal
            .with(this)
            .radio()
            .image()
            .crop()
            .cropWithAspectRatio(1f, 1f)
            .cropMaxResultSize(512, 512)
            .imageLoader(ImageLoaderType.FRESCO)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                    sdv_avatar.setImageURI("file://${baseResultEvent.result.cropPath}")
                    editViewModel.setAvatar(baseResultEvent.result.cropPath)
                    showLoading()
                }
            })
            .openGallery()
    }

    private fun initViewModel() {
        getUserInfoDetailsViewModel.run {
            // Fills every field from the server's details. Failed responses are ignored without a
            // toast.
            observe(this@EditPersonalProfileActivity, Observer {
                if (it.isOk) {
                    it.data?.let { bean ->
                        sdv_avatar.setImageURI(bean.headImage)
                        tv_edit_name.text = bean.realName
                        // Server gender codes 1 and 2 map to the labels; any other value leaves
                        // the row empty.
                        tv_choose_gender.text = when (bean.gender) {
                            1 -> "男"
                            2 -> "女"
                            else -> null
                        }
                        tv_choose_position.text = bean.positionName
                        tv_edit_brief.text = bean.profile
                        // serviceType first, industry otherwise, since TEACHER types are picked
                        // from the INDUSTRY config.
                        tv_choose_type.text = bean.serviceType ?: bean.industry
                        tv_choose_school.text = bean.universityName
                        tv_choose_profession.text = bean.major
                        tv_choose_education.text = bean.education
                        tv_choose_bachelors_of_science.text = bean.academicDegree
                        tv_choose_job_title.text = bean.title
                        tv_professional_qualification.text = bean.professionalQualifications
                    }
                }
            })

            // Sent only after the observer above is registered, so the response has somewhere to
            // land.
            getUserInfo(identity)
        }

        editViewModel.run {
            // Every edit response ends the loading state and shows the server message. Only a
            // success marks the profile as changed.
            observe(this@EditPersonalProfileActivity, Observer {
                dismissLoading()
                showToast(it.msg)
                if (it.isOk) hasEdited = true
            })
        }

        editEduViewModel.run {
            observe(this@EditPersonalProfileActivity, Observer {
                dismissLoading()
                showToast(it.msg)
                if (it.isOk) hasEdited = true
            })
        }
        typeViewModel.run {
            // Answers chooseType for non-TEACHER identities. The received subClass list replaces
            // the dialog's data before it is shown.
            observe(this@EditPersonalProfileActivity, Observer {
                dismissLoading()
                if (it.isOk) {
                    typePickerDialog.run {
                        data = it.data?.subClass
                        show(supportFragmentManager, "picker")
                    }
                } else {
                    showToast(it.msg)
                }
            })
        }
        configViewModel.run {
            // Answers every configViewModel.getConfig call: education, professional qualification
            // and the TEACHER type. The dialog opens with whichever listener was set most
            // recently.
            observe(this@EditPersonalProfileActivity, Observer {
                dismissLoading()
                if (it.isOk) {
                    pickerDialog.run {
                        data = it.data
                        show(supportFragmentManager, "picker")
                    }
                } else {
                    showToast(it.msg)
                }
            })
        }
    }

    private fun initIdentity() {
        // Cleared because the type list differs by identity; a value from an earlier identity
        // would no longer match.
        tv_choose_type.text = null
        // OTHER has no type list, so its row is hidden. Every other identity shows the row with
        // its own label below.
        ll_type.visibility =
            if (identity == SpecificIdentityType.OTHER) View.GONE else View.VISIBLE
        when (identity) {
            SpecificIdentityType.ENTERPRISE_PERSONNEL -> {
                tv_type.setText(R.string.business_requirement_type)
                tv_choose_identity_type.setText(R.string.personnel_of_enterprises)
            }
            SpecificIdentityType.CAPITAL_STAFF -> {
                tv_type.setText(R.string.capital_service_type)
                tv_choose_identity_type.setText(R.string.professional_staff)
            }
            SpecificIdentityType.PROFESSIONAL_STAFF -> {
                tv_type.setText(R.string.capital_mechanism_type)
                tv_choose_identity_type.setText(R.string.investment_agency_staff)
            }
            SpecificIdentityType.TEACHER -> {
                tv_type.setText(R.string.good_at_industry)
                tv_choose_identity_type.setText(R.string.expert_teacher)
            }
            SpecificIdentityType.OTHER -> {
                tv_choose_identity_type.setText(R.string.other_staff)
            }
        }
    }

    /**
     * Called when the identity chooser reports a change. It re-reads the identity from Prefs,
     * relabels the rows and reloads the user details for the new identity through the observer set
     * up in initViewModel.
     */
    @Subscribe
    fun onIdentityChanged(event: OnChooseIdentityEvent) {
        identity = Prefs.getString(
            "specificIdentityType",
            SpecificIdentityType.OTHER
        )
        initIdentity()

        getUserInfoDetailsViewModel.getUserInfo(identity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after the normal back handling, and only if some edit succeeded, so other screens
        // reload the profile only when it actually changed.
        if (hasEdited) Bus.post(EditUserProfileEvent())
    }
}
