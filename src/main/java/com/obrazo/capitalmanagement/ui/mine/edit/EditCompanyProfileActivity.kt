/*
 * Shows a company or institution profile and lets the user change one field at a time, each
 * through a child screen opened with startForActivityResult. The starting CompanyInfo comes from
 * the launch intent and is then replaced by a profile fetched through UserProfileViewModel. Each
 * accepted child result updates its TextView right away and sends an EditCompanyBody with only the
 * changed fields set through EditCompanyViewModel. Every edit response triggers a new profile
 * fetch, which runs initData again and refills the views from server data; a successful
 * company-name edit also posts an event on Bus.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.EditCompanyProfileSuccessEvent
import com.obrazo.capitalmanagement.network.body.EditCompanyBody
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.common.ChooseThirdLevelIndustryActivity
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.ui.mine.EditIntroductionActivity
import com.obrazo.capitalmanagement.viewmodel.user.EditCompanyViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 编辑公司档案界面
 */
class EditCompanyProfileActivity : BaseActivity(R.layout.activity_edit_company_profile),View.OnClickListener{

    companion object{
        /**
         * Stores companyInfo under the "info" key, which onCreate reads back with
         * getParcelableExtra; null is allowed and leaves the screen empty until the profile fetch
         * returns.
         */
        fun getCallingIntent(context : Context, companyInfo : UserProfileBean.CompanyInfo?) : Intent{
            val intent = Intent(context, EditCompanyProfileActivity::class.java)
            intent.putExtra("info", companyInfo)
            return intent
        }
    }
    /**
     * Set from Prefs in initIdentity before anything else in onCreate reads it; it is only
     * compared there.
     */
    private lateinit var identity : String
    private var companyInfo : UserProfileBean.CompanyInfo? = null
    private val userProfileViewModel by viewModel<UserProfileViewModel>()
    private val editViewModel by viewModel<EditCompanyViewModel>()
    /**
     * Passed as the request tag with company-name edits only, so the edit observer can tell those
     * responses apart from edits to other fields.
     */
    private val COMPANY_NAME_TAG = "COMPANY_NAME"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the caller passed none; until the fetched profile arrives, the name and
        // qualification edits then return without doing anything.
        companyInfo = intent.getParcelableExtra("info")
        // initData fills the views from the intent copy first, and initViewModel then starts the
        // fetch whose result calls initData again.
        initIdentity()
        initData()
        initListener()
        initViewModel()
    }

    private fun initData(){
        // Every view is overwritten here, so a later refetch also replaces any values the user
        // entered locally with the server's values.
        findViewById<TextView>(R.id.tv_edit_company_name).text = companyInfo?.companyName
        findViewById<TextView>(R.id.tv_edit_mechanism_qualification).text = companyInfo?.qualifications
        findViewById<TextView>(R.id.tv_choose_industry).text = companyInfo?.companyIndustry
        findViewById<TextView>(R.id.tv_edit_company_brief).text = companyInfo?.companyProfile
        findViewById<TextView>(R.id.tv_edit_official_website).text = companyInfo?.officialWebsite
        findViewById<TextView>(R.id.tv_choose_office_address).text = companyInfo?.officeAddress
    }

    private fun initListener(){
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_company_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_mechanism_qualification).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_company_brief).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_industry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_official_website).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_office_address).setOnClickListener(this)
    }

    /**
     * A null view or an unknown id matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ib_back -> finish()
            R.id.tv_edit_company_name -> editCompanyName()
            R.id.tv_edit_mechanism_qualification -> editMechanismQualification()
            R.id.tv_edit_company_brief -> editCompanyIntroduction()
            R.id.tv_choose_industry -> chooseIndustry()
            R.id.tv_edit_official_website -> editOfficialWebsite()
            R.id.tv_choose_office_address -> editAddress()
        }
    }

    private fun editAddress(){
        val city = companyInfo?.city
        val province = companyInfo?.province
        // Joins province name and city name with no separator, so "Hubei" and "Wuhan" give
        // "HubeiWuhan", and passes that to the child screen as the current region.
        val oldAddress = "${companyInfo?.provinceName}${companyInfo?.cityName}"
        val detailAddress = companyInfo?.officeAddressOriginal
        startForActivityResult(EditOfficeAddressActivity.getCallingIntent(this, city, province, oldAddress, detailAddress)){
            resultCode, data ->
            data?.run {
                // A cancelled result or missing data leaves both the view and the server
                // unchanged. The view shows the returned city name followed by the detail address,
                // while the request fills only the last three slots: detail address, province id
                // and city id.
                if (resultCode == Activity.RESULT_OK){
                    val address = getStringExtra("cityName")
                    val newAddress = getStringExtra("address")
                    val cityId = getStringExtra("cityId")
                    val provinceId = getStringExtra("provinceId")
                    //update ui
                    findViewById<TextView>(R.id.tv_choose_office_address).text = "$address$newAddress"
                    //update data
                    editViewModel.edit(EditCompanyBody(null, null , null ,
                        null , null , null , newAddress , provinceId , cityId))
                }
            }
        }
    }

    private fun editMechanismQualification(){
        // With no profile loaded yet, there is no certification state to check, so the tap does
        // nothing.
        if (companyInfo == null)  return
        val certificationState = companyInfo!!.qualificationCertificationState
        // Editing is blocked while the qualification is certified or under review; any other state
        // goes on to the input screen.
        if (certificationState == CertificationState.CERTIFICATION_SUCCESS) {
            showToast(R.string.is_already_certificated_cannot_edit)
            return
        } else if (certificationState == CertificationState.CERTIFICATING){
            showToast(R.string.certification_reviewing_cannot_edit)
            return
        }
        // The text currently shown seeds the input screen, so it includes any edit not yet
        // reloaded from the server.
        val old = findViewById<TextView>(R.id.tv_edit_mechanism_qualification).text.toString()
        startForActivityResult(SimpleInputActivity.getCallingIntent(this, getString(R.string.mechanism_qualification), old)){
            resultCode, data ->
            data?.run {
                if (resultCode == Activity.RESULT_OK){
                    // Qualification goes in the third slot of EditCompanyBody; the request is sent
                    // before the view is updated, and both read the same "resultData" extra.
                    editViewModel.edit(EditCompanyBody(null, null , getStringExtra("resultData"),
                        null , null , null , null , null , null))
                    findViewById<TextView>(R.id.tv_edit_mechanism_qualification).text = getStringExtra("resultData")
                }
            }
        }
    }

    private fun editCompanyIntroduction(){
        val oldIntroduction = findViewById<TextView>(R.id.tv_edit_company_brief).text.toString()
        startForActivityResult(EditIntroductionActivity.getCallingIntent(this, oldIntroduction, true)){
            resultCode, data ->
            data?.run {
                if (resultCode == Activity.RESULT_OK){
                    // The introduction goes in the fifth slot, and every other field stays null.
                    editViewModel.edit(EditCompanyBody(null, null , null ,
                        null , getStringExtra("resultData") , null , null , null , null))
                    findViewById<TextView>(R.id.tv_edit_company_brief).text = getStringExtra("resultData")
                }
            }
        }
    }

    private fun chooseIndustry(){
        startForActivityResult(Intent(this, ChooseThirdLevelIndustryActivity::class.java)){
            resultCode, data ->
            data?.run {
                if (resultCode == Activity.RESULT_OK){
                    val industryName = getStringExtra("resultData")
                    // Only this id is sent, in the fourth slot; the industry name is shown on
                    // screen but not included in the request.
                    val personResponsibleId = getStringExtra("resultId")
                    findViewById<TextView>(R.id.tv_choose_industry).text = industryName
                    editViewModel.edit(EditCompanyBody(null, null , null ,
                        personResponsibleId , null , null , null , null , null))
                }
            }
        }
    }

    private fun editOfficialWebsite(){
        val old = findViewById<TextView>(R.id.tv_edit_official_website).text.toString()
        startForActivityResult(SimpleInputActivity.getCallingIntent(this, getString(R.string.official_website), old)){
            resultCode, data ->
            data?.run {
                if (resultCode == Activity.RESULT_OK){
                    // The website goes in the sixth slot; the response triggers a refetch that
                    // overwrites this view with the server's value.
                    editViewModel.edit(EditCompanyBody(null, null , null ,
                        null , null , getStringExtra("resultData") , null , null , null))
                    findViewById<TextView>(R.id.tv_edit_official_website).text = getStringExtra("resultData")
                }
            }
        }
    }

    private fun editCompanyName(){
        if (companyInfo == null) return
        val certificationState = companyInfo!!.companyNameCertificationState
        // Same gate as the qualification edit, but checked against the company name's own
        // certification state.
        if (certificationState == CertificationState.CERTIFICATION_SUCCESS) {
            showToast(R.string.is_already_certificated_cannot_edit)
            return
        } else if (certificationState == CertificationState.CERTIFICATING){
            showToast(R.string.certification_reviewing_cannot_edit)
            return
        }
        val old = findViewById<TextView>(R.id.tv_company_name_title).text.toString()
        startForActivityResult(SearchConfigActivity.getCallingIntent(this, old, ConfigRootId.COMPANY)){
            resultCode, data ->
            data?.run {
                if (resultCode == Activity.RESULT_OK){
                    // Name and its id fill the first two slots, and COMPANY_NAME_TAG marks the
                    // request so that a successful response posts EditCompanyProfileSuccessEvent.
                    editViewModel.edit(EditCompanyBody(getStringExtra("resultData"), getStringExtra("resultId") , null ,
                        null , null , null , null , null , null), COMPANY_NAME_TAG)
                    findViewById<TextView>(R.id.tv_edit_company_name).text = getStringExtra("resultData")
                }
            }
        }
    }

    private fun initIdentity(){
        // Falls back to IdentityType.OTHER when no identity is stored. Capital and professional
        // staff get institution wording and a visible qualification row; every other identity
        // keeps the layout's default visibility for that row.
        identity = Prefs.getString("identityType", IdentityType.OTHER)
        if (identity.equals(IdentityType.CAPITAL_STAFF) || identity.equals(IdentityType.PROFESSIONAL_STAFF)){
            findViewById<TextView>(R.id.tv_title).setText(R.string.edit_mechanism_profile)
            findViewById<TextView>(R.id.tv_company_name_title).setText(R.string.mechanism_name)
            findViewById<LinearLayout>(R.id.ll_mechanism_qualification).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_title).setText(R.string.edit_company_profile)
        }
    }

    private fun initViewModel(){
        // On success companyInfo is replaced, and can become null if the result has no company
        // info; on failure the old data stays and only the message is shown.
        userProfileViewModel.observe(this){
            data ->
            if (data.isOk()){
                val result = data.data
                companyInfo = result?.companyInfo
                initData()
            } else {
                showToast(data.msg)
            }
        }
        userProfileViewModel.getUserProfileWithCertificationState()
        // Every edit response, whether it succeeded or failed, shows its message and starts a
        // refetch, so the screen is brought back in line with the server after either outcome.
        editViewModel.observe(this){
            data ->
            dismissLoading()
            showToast(data.msg)
            // Only successful responses tagged as company-name edits post the Bus event; edits to
            // other fields never post it.
            if (data.isOk() && COMPANY_NAME_TAG.equals(data.tag)){
                Bus.post(EditCompanyProfileSuccessEvent())
            }
            userProfileViewModel.getUserProfileWithCertificationState()
        }
    }
}
