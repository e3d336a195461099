/*
 * Collects a user's name, profile text, position and an identity-dependent type, then submits them
 * as one profile edit. The identity type stored in Prefs decides both the label of the type row
 * and which view model supplies the type list. The position search and both pickers write straight
 * into one shared EditPersonalProfileBody. Saving checks the name, copies the text fields into
 * that body and sends it. Skipping, or a successful save, opens MainActivity and closes the
 * earlier screens in the flow.
 */
package com.obrazo.capitalmanagement.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.contrarywind.interfaces.IPickerViewData
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SpecificIdentityType
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.network.body.EditPersonalProfileBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditPersonalProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.CommonPickerDialog
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_edit_basic_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditBasicProfileActivity : BaseActivity(R.layout.activity_edit_basic_profile), View.OnClickListener {

    /**
     * Picker for HomePageIconBean.SubClass items, used for the enterprise, capital and
     * professional identities; its data is replaced and it is shown each time configViewModel
     * delivers a successful result.
     */
    private val pickerDialog by lazy {
        CommonPickerDialog<HomePageIconBean.SubClass>()
    }

    /**
     * Picker for ConfigBean items, used only for TEACHER; both pickers write into the same
     * tv_choose_type and editBody.serviceType.
     */
    private val industryPickerDialog by lazy {
        CommonPickerDialog<ConfigBean>()
    }

    private val configViewModel by viewModel<HomePageConfigViewModel>()

    private val industryViewModel by viewModel<GetConfigViewModel>()

    private val editViewModel by viewModel<EditPersonalProfileViewModel>()

    private var chosenType: HomePageIconBean.SubClass? = null

    private var typeList: MutableList<IPickerViewData>? = null

    /**
     * Read once in onCreate; it selects both the label text here and the config source in
     * chooseType.
     */
    private lateinit var identityType: String

    /**
     * Single request body built up across the position search, either picker and save; it is
     * created in onCreate before any listener can fire.
     */
    private lateinit var editBody: EditPersonalProfileBody

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.edit_profile)
        ib_back.setOnClickListener(this)
        tv_skip.setOnClickListener(this)
        tv_choose_position.setOnClickListener(this)
        tv_choose_type.setOnClickListener(this)
        btn_save.setOnClickListener(this)
        // Falls back to OTHER when nothing is stored, which hides the type row.
        identityType = Prefs.getString("specificIdentityType", SpecificIdentityType.OTHER)
        editBody = EditPersonalProfileBody()
        when (identityType) {
            SpecificIdentityType.ENTERPRISE_PERSONNEL -> {
                tv_type.setText(R.string.business_requirement_type)
            }
            SpecificIdentityType.CAPITAL_STAFF -> {
                tv_type.setText(R.string.capital_service_type)
            }
            SpecificIdentityType.PROFESSIONAL_STAFF -> {
                tv_type.setText(R.string.capital_mechanism_type)
            }
            SpecificIdentityType.TEACHER -> {
                tv_type.setText(R.string.good_at_industry)
            }
            // chooseType's else branch also ignores OTHER and any unknown value, so serviceType
            // stays unset for these identities.
            SpecificIdentityType.OTHER -> {
                ll_type.isVisible = false
            }
            else -> {
            }
        }
        pickerDialog.setOnChooseListener {
            tv_choose_type.text = it.pickerViewText
            chosenType = it
            editBody.serviceType = it.typeId
        }
        industryPickerDialog.setOnChooseListener {
            tv_choose_type.text = it.pickerViewText
            editBody.serviceType = it.typeId
        }
        // The picker is shown from this observer rather than from chooseType, so each tap issues a
        // request and the dialog appears only once a successful response arrives; a failure toasts
        // the server message instead.
        configViewModel.observe(this) {
            if (it.isOk()) {
                pickerDialog.data = it.data?.subClass
                pickerDialog.show(supportFragmentManager, "picker")
            } else showToast(it.msg)
        }
        industryViewModel.observe(this) {
            if (it.isOk()) {
                industryPickerDialog.data = it.data
                industryPickerDialog.show(supportFragmentManager, "picker")
            } else showToast(it.msg)
        }
        // Loading is dismissed on every response and the message is toasted whether or not the
        // request succeeded; only success posts EditUserProfileEvent and leaves the screen.
        editViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                Bus.post(EditUserProfileEvent())
                skip2MainActivity()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_skip -> skip2MainActivity()
            R.id.tv_choose_position -> choosePosition()
            R.id.tv_choose_type -> chooseType()
            R.id.btn_save -> save()
            else -> {
            }
        }
    }

    private fun save() {
        // The name is the only required field; empty details are sent as an empty string.
        if (et_name.isThisEditTextEmpty()) {
            showToast("请输入您的姓名")
            return
        }
        et_name.text.toString().also {
            editBody.realName = it
        }
        et_details.text.toString().also {
            editBody.profile = it
        }
        // The request is sent before showLoading; the editViewModel observer dismisses the loading
        // indicator.
        editViewModel.edit(editBody)
        showLoading()
    }

    private fun chooseType() {
        when (identityType) {
            // Each identity maps to its own config category, while TEACHER reads the industry root
            // through the other view model and picker.
            SpecificIdentityType.ENTERPRISE_PERSONNEL -> configViewModel.getConfig(HomePageConfigViewModel.DEMAND_TYPE, false)
            SpecificIdentityType.CAPITAL_STAFF -> configViewModel.getConfig(HomePageConfigViewModel.SERVICE_TYPE, false)
            SpecificIdentityType.PROFESSIONAL_STAFF -> configViewModel.getConfig(HomePageConfigViewModel.MECHANISM_TYPE, false)
            SpecificIdentityType.TEACHER -> industryViewModel.getConfig(ConfigRootId.INDUSTRY)
            else -> {
            }
        }
    }

    private fun choosePosition() {
        // Searches the POSITION config root; on RESULT_OK the returned intent's "resultId" and
        // "resultData" extras fill editBody and the label, while any other result code keeps the
        // previous choice.
        startForActivityResult(SearchConfigActivity.getCallingIntent(this, "职务", ConfigRootId.POSITION)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                editBody.positionId = data.getStringExtra("resultId")
                editBody.positionName = data.getStringExtra("resultData")
                tv_choose_position.text = data.getStringExtra("resultData")
            }
        }
    }

    /**
     * Shared by skip and by a successful save: it starts MainActivity, finishes the listed earlier
     * screens by class, then finishes this one.
     */
    private fun skip2MainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finishActivity(LoginActivity::class.java)
        finishActivity(SignInActivity::class.java)
        finishActivity(SetPasswordActivity::class.java)
        finishActivity(ChooseIdentityModuleActivity::class.java)
        finish()
    }
}
