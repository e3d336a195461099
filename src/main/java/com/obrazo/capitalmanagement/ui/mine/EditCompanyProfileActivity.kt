/*
 * Shows a company profile and saves each field to the server as soon as the user changes it.
 * onCreate reads an identity code from Prefs, hides or relabels rows by that code, wires click
 * handlers, then registers observers and requests the current user details to fill the rows. Most
 * rows open a child screen through startForActivityResult and read its "resultData", "resultId" or
 * "parentId" extras. The industry row instead fetches a config list, and the config observer opens
 * the picker dialog. Each save sends an EditCompanyBody holding only the identity and the changed
 * fields, and the edit observer toasts the server message.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.EditCompanyBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditCompanyViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetUserInfoDetailsViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.CommonPickerDialog
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 单位简介
 */
class EditCompanyProfileActivity : BaseActivity(R.layout.activity_edit_company_profile),
    View.OnClickListener {

    /**
     * Set in onCreate before any other method reads it. Reading it earlier would throw, because it
     * is lateinit.
     */
    private lateinit var identity: String
    /**
     * Created lazily on first use, then reused. The listener set in chooseIndustry and the data
     * set by the config observer both apply to this one instance.
     */
    private val pickerDialog by lazy { CommonPickerDialog<ConfigBean>() }
    private val editViewModel: EditCompanyViewModel by viewModel()
    private val getUserInfoDetailsViewModel: GetUserInfoDetailsViewModel by viewModel()
    private val configViewModel: GetConfigViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.edit_company_profile)//设置标题
        // Falls back to "005005" when nothing is stored. In initIdentity that code hides the
        // industry, main business and core competence rows.
        identity = Prefs.getString("specificIdentityType", "005005")
        // initIdentity must run after identity is assigned. initViewModel runs last, so its
        // observers exist before getUserInfo is requested.
        initIdentity()
        initListener()
        initViewModel()
    }

    private fun initListener() {
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_company_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_industry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_business).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_core_competence).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_city).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_company_brief).setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_edit_company_name -> editCompanyName()
            R.id.tv_choose_industry -> chooseIndustry()
            R.id.tv_main_business -> editMainBusiness()//主营业务
            R.id.tv_core_competence -> editCoreCompetence()//核心竞争力
            R.id.tv_choose_city -> chooseCity()//选择所在城市
            R.id.tv_edit_company_brief -> editCompanyBrief()//编辑描述
        }
    }

    private fun editCompanyBrief() {
        // If the result is OK, the brief is saved and displayed from the same "resultData" extra.
        // If that extra is missing, companyProfile is sent as null.
        startForActivityResult(EditBriefActivity.getCallingIntent(this, 1)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                editViewModel.edit(EditCompanyBody(identity = identity, companyProfile = data.getStringExtra("resultData")))
                findViewById<TextView>(R.id.tv_edit_company_brief).text = data.getStringExtra("resultData")
            }
        }
    }

    private fun chooseCity() {
        startForActivityResult(
            TwoLevelConfigActivity.getCallingIntent(
                this,
                "所在城市",
                "100"
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The row shows the picker's "resultData" text. The save instead sends "parentId"
                // as city and "resultId" as district.
                findViewById<TextView>(R.id.tv_choose_city).text =
                    data.getStringExtra("resultData")
                editViewModel.edit(
                    EditCompanyBody(
                        identity = identity,
                        city = data.getStringExtra("parentId"),
                        district = data.getStringExtra("resultId"),
                    )
                )
            }
        }
    }

    private fun editCoreCompetence() {
        startForActivityResult(
            SimpleInputActivity.getCallingIntent(
                this,
                "核心竞争力"
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The saved value is read back from the TextView after it is set. A missing extra
                // therefore shows blank text and saves an empty string rather than null.
                findViewById<TextView>(R.id.tv_core_competence).text =
                    data.getStringExtra("resultData")
                editViewModel.edit(
                    EditCompanyBody(
                        identity = identity,
                        coreCompetitiveness = findViewById<TextView>(R.id.tv_core_competence).text.toString()
                    )
                )
            }
        }
    }

    /**
     * Works like editCoreCompetence: the row is updated first, and its text is then saved as
     * mainBusiness.
     */
    private fun editMainBusiness() {
        startForActivityResult(
            SimpleInputActivity.getCallingIntent(
                this,
                "主要业务"
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                findViewById<TextView>(R.id.tv_main_business).text =
                    data.getStringExtra("resultData")
                editViewModel.edit(
                    EditCompanyBody(
                        identity = identity,
                        mainBusiness = findViewById<TextView>(R.id.tv_main_business).text.toString()
                    )
                )
            }
        }

    }

    private fun chooseIndustry() {
        // The listener is replaced on every tap, so only the latest one is active. The row shows
        // the chosen item's name, while its typeId is saved.
        pickerDialog.setOnChooseListener {
            findViewById<TextView>(R.id.tv_choose_industry).text = it.name
            // Identity "005003" saves the choice as investmentPreference, matching the relabel in
            // initIdentity. Any other identity saves it as industryCompany.
            if (identity == "005003") {
                editViewModel.edit(
                    EditCompanyBody(
                        identity = identity,
                        investmentPreference = it.typeId
                    )
                )
            } else {
                editViewModel.edit(EditCompanyBody(identity = identity, industryCompany = it.typeId))
            }
        }
        // This only requests the list. The config observer in initViewModel opens the dialog once
        // the result arrives. A failed load shows a toast, and no dialog appears.
        configViewModel.getConfig("009")
    }

    private fun editCompanyName() {
        startForActivityResult(
            SearchConfigActivity.getCallingIntent(
                this,
                "单位名称",
                "901"
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The company name and its code come from "resultData" and "resultId". The row
                // text is updated after the save request is issued.
                editViewModel.edit(
                    EditCompanyBody(
                        identity = identity,
                        companyName = data.getStringExtra("resultData"),
                        companyCode = data.getStringExtra("resultId")
                    )
                )
                findViewById<TextView>(R.id.tv_edit_company_name).text =
                    data.getStringExtra("resultData")
            }
        }
    }

    private fun initIdentity() {
        // Codes not listed here leave every row visible with its layout labels. "005004" and
        // "005005" hide the same three rows.
        when (identity) {
            "005001" -> {
                findViewById<TextView>(R.id.tv_industry).setText(R.string.industry)
            }
            "005002" -> {
                findViewById<TextView>(R.id.tv_industry).setText(R.string.good_at_industry)
            }
            "005003" -> {
                findViewById<TextView>(R.id.tv_industry).setText(R.string.investment_preference)
                findViewById<LinearLayout>(R.id.ll_main_business).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_core_competence).visibility = View.GONE
            }
            "005004" -> {
                findViewById<LinearLayout>(R.id.ll_industry).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_main_business).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_core_competence).visibility = View.GONE
            }
            "005005" -> {
                findViewById<LinearLayout>(R.id.ll_industry).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_main_business).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_core_competence).visibility = View.GONE
            }
        }
    }

    private fun initViewModel() {
        // Fills every row only when the load succeeds and carries data. Otherwise the rows keep
        // their current text.
        getUserInfoDetailsViewModel.observe(this) { result ->
            if (result.isOk()) {
                result.data?.let {
                    findViewById<TextView>(R.id.tv_edit_company_name).text = it.companyName
                    // Shows industryCompany, falling back to investmentPreference when
                    // industryCompany is null. For example, a null industryCompany with a
                    // preference of "X" displays "X".
                    findViewById<TextView>(R.id.tv_choose_industry).text = it.industryCompany ?: it.investmentPreference
                    findViewById<TextView>(R.id.tv_main_business).text = it.mainBusiness
                    findViewById<TextView>(R.id.tv_core_competence).text = it.coreCompetitiveness
                    // Only city is displayed here, while chooseCity displays the picker's
                    // "resultData".
                    findViewById<TextView>(R.id.tv_choose_city).text = it.city
                    findViewById<TextView>(R.id.tv_edit_company_brief).text = it.companyProfile
                }
            }
        }
        // Requests the details for the current identity. The observer registered above handles the
        // reply.
        getUserInfoDetailsViewModel.getUserInfo(identity)
        // Every edit reply, success or failure, ends in a toast. The row text was already changed
        // before the request, so it stays changed whatever the reply.
        editViewModel.observe(this) { result ->
            dismissLoading()
            showToast(result.msg)
        }
        configViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk()) {
                // Hands the loaded list to the dialog before showing it under the tag "picker".
                // The dialog opens again each time a config result arrives.
                pickerDialog.setData(result.data)
                pickerDialog.show(supportFragmentManager, "picker")
            } else {
                showToast(result.msg)
            }
        }
    }
}
