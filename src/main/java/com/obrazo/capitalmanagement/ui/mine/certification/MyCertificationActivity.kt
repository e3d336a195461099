/*
 * Shows the signed-in user's certification statuses and sends each tap to the screen that fits
 * that status. The view model returns a list of type and status pairs. initStateUi copies them
 * into the nullable per-type fields, fills in defaults, saves the real-name and company states to
 * Prefs and renders labels through CertificationUtils. Position, mechanism, education, practice
 * and job-title entries only respond once real-name certification has succeeded. A
 * CertificationCommitEvent triggers a fresh fetch, so the screen redraws after another screen
 * submits something.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.network.model.CertificationStateBean
import com.obrazo.capitalmanagement.ui.mine.edit.EducationExperienceListActivity
import com.obrazo.capitalmanagement.ui.mine.edit.JobTitleListActivity
import com.obrazo.capitalmanagement.ui.mine.edit.PracticeQualificationsListActivity
import com.obrazo.capitalmanagement.utlis.CertificationUtils
import com.obrazo.capitalmanagement.viewmodel.user.MyCertificationViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Handles every click itself through onClick, so every row and button registered in onCreate
 * shares one dispatch switch.
 */
class MyCertificationActivity : BaseActivity(R.layout.activity_my_certification), View.OnClickListener {

    private val viewModel: MyCertificationViewModel by viewModel()
    /**
     * Null means no status for this type has arrived yet. The tap handlers do nothing while their
     * field is null, because neither of their branches matches.
     */
    private var realNameCertificationState: Int? = null
    private var companyCertificationState: Int? = null
    private var positionCertificationState: Int? = null
    private var mechanismCertificationState: Int? = null
    private var expertCertificationState: Int? = null
    /**
     * Set to true only when real-name certification succeeds, and never set back to false here.
     * Until then, taps on the secondary rows are ignored without feedback.
     */
    private var isEnableOtherCertifications: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myTitle = findViewById<TextView>(R.id.tv_title)
        myTitle.setText(R.string.identity_cerification)
        val backBtn = findViewById<ImageButton>(R.id.ib_back)
        backBtn.setOnClickListener(this)
        val closeHintBtn = findViewById<ImageButton>(R.id.ib_close_hint)
        closeHintBtn.setOnClickListener(this)
        val realNameCl = findViewById<ConstraintLayout>(R.id.cl_real_name_certification)
        realNameCl.setOnClickListener(this)
        val companyCl = findViewById<ConstraintLayout>(R.id.cl_company_certification)
        companyCl.setOnClickListener(this)
        val positionCl = findViewById<ConstraintLayout>(R.id.cl_position_certification)
        positionCl.setOnClickListener(this)
        val mechanismQualificationCl = findViewById<ConstraintLayout>(R.id.cl_mechanism_qualification_certification)
        mechanismQualificationCl.setOnClickListener(this)
        val educationCl = findViewById<ConstraintLayout>(R.id.cl_education_certification)
        educationCl.setOnClickListener(this)
        val practiceQualificationsCl = findViewById<ConstraintLayout>(R.id.cl_practice_certification)
        practiceQualificationsCl.setOnClickListener(this)
        val jobTitleCl = findViewById<ConstraintLayout>(R.id.cl_job_title_certification)
        jobTitleCl.setOnClickListener(this)
        val applyExpertBtn = findViewById<Button>(R.id.btn_apply_expert_certification)
        applyExpertBtn.setOnClickListener(this)
        //根据身份判断是否需要显示机构资质认证
        val identityType = Prefs.getString("identityType")
        val isShowMechanism = identityType == IdentityType.CAPITAL_STAFF || identityType == IdentityType.PROFESSIONAL_STAFF
        mechanismQualificationCl.setVisibility(if (isShowMechanism) View.VISIBLE else View.GONE)
        // Runs last, so all listeners and the mechanism row's visibility are in place before any
        // response can redraw the screen.
        initViewModel()
    }

    private fun initViewModel() {
        // The observer is registered before getState is called, so the result of this first fetch
        // is delivered. A failed result only shows its message, and an OK result with null data
        // leaves the screen unchanged.
        viewModel.observe(this) {
            if (it.isOk) {
                it.data?.let { stateList -> initStateUi(stateList) }
            } else {
                showToast(it.msg)
            }
        }
        viewModel.getState()
    }

    private fun initStateUi(stateList: List<CertificationStateBean>) {
        for (certificationStateBean in stateList) {
            // Types not listed here are skipped, and if a type appears twice, the later entry
            // wins. The fields are not cleared between fetches, so a type missing from a refreshed
            // list keeps its earlier value.
            when (certificationStateBean.certificationType) {
                CertificationType.EXPERT -> expertCertificationState = certificationStateBean.certificationStatus
                CertificationType.REAL_NAME -> realNameCertificationState = certificationStateBean.certificationStatus
                CertificationType.COMPANY -> companyCertificationState = certificationStateBean.certificationStatus
                CertificationType.POSITION -> positionCertificationState = certificationStateBean.certificationStatus
                CertificationType.MECHANISM_QUALIFICATION -> mechanismCertificationState = certificationStateBean.certificationStatus
            }
        }
        // Defaults are applied before the Prefs writes, so the saved identityState and
        // companyState are never null after this point.
        if (realNameCertificationState == null) realNameCertificationState = CertificationState.NOT_CERTIFIED
        if (companyCertificationState == null) companyCertificationState = CertificationState.NOT_CERTIFIED
        Prefs.save("identityState", realNameCertificationState)
        Prefs.save("companyState", companyCertificationState)
        // Defaulting expert here means the check at the end of this method is true only for a
        // status that was actually reported.
        if (expertCertificationState == null) expertCertificationState = CertificationState.NOT_CERTIFIED
        // The !! cannot fail, because both fields were given defaults just above.
        CertificationUtils.setState(findViewById(R.id.tv_real_name_certification), realNameCertificationState!!)
        CertificationUtils.setState(findViewById(R.id.tv_company_certification), companyCertificationState!!)
        // Only a real-name success hides the hint, unlocks the secondary rows and draws their
        // labels. Education, practice and job title are always drawn as not certified here,
        // whatever the response held.
        if (realNameCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            findViewById<FrameLayout>(R.id.fl_hint).visibility = View.GONE
            isEnableOtherCertifications = true
            if (positionCertificationState == null) positionCertificationState = CertificationState.NOT_CERTIFIED
            if (mechanismCertificationState == null) mechanismCertificationState = CertificationState.NOT_CERTIFIED
            CertificationUtils.setState(findViewById(R.id.tv_position_certification), positionCertificationState!!)
            CertificationUtils.setState(findViewById(R.id.tv_mechanism_qualification_certification), mechanismCertificationState!!)
            CertificationUtils.setState(findViewById(R.id.tv_education_certification), CertificationState.NOT_CERTIFIED)
            CertificationUtils.setState(findViewById(R.id.tv_practice_certification), CertificationState.NOT_CERTIFIED)
            CertificationUtils.setState(findViewById(R.id.tv_job_title_certification), CertificationState.NOT_CERTIFIED)
            // This call is needed because, after a success, the expert button must be refreshed
            // even when expert is still NOT_CERTIFIED. The check below may call initExpertState
            // again, which simply sets the same views twice.
            initExpertState()
        }
        // Example: real-name is failed and expert is NOT_CERTIFIED. Neither call runs, so the
        // button keeps whatever it currently shows. If expert is CERTIFICATING instead, the button
        // is disabled even though real-name has not succeeded.
        if (expertCertificationState != CertificationState.NOT_CERTIFIED) {
            initExpertState()
        }
    }

    private fun initExpertState() {
        // Any status other than these four leaves the button and hint as they were.
        if (expertCertificationState == CertificationState.NOT_CERTIFIED || expertCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            findViewById<Button>(R.id.btn_apply_expert_certification).isEnabled = true
            findViewById<Button>(R.id.btn_apply_expert_certification).setText(R.string.apply_expert_qualification)
            findViewById<TextView>(R.id.tv_apply_expert_hint).visibility = View.VISIBLE
        } else if (expertCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            findViewById<Button>(R.id.btn_apply_expert_certification).isEnabled = true
            findViewById<Button>(R.id.btn_apply_expert_certification).setText(R.string.change_expertise_field)
            findViewById<TextView>(R.id.tv_apply_expert_hint).visibility = View.GONE
        } else if (expertCertificationState == CertificationState.CERTIFICATING) {
            // Disabling the button while under review is the only guard against a tap, because
            // applyExpertCertification has no branch for CERTIFICATING.
            findViewById<Button>(R.id.btn_apply_expert_certification).isEnabled = false
            findViewById<Button>(R.id.btn_apply_expert_certification).setText(R.string.expert_qualification_reviewing)
            findViewById<TextView>(R.id.tv_apply_expert_hint).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // Closing the hint only hides it for this screen instance. It reappears next time the
            // activity is created, unless real-name has succeeded.
            R.id.ib_close_hint -> findViewById<FrameLayout>(R.id.fl_hint).visibility = View.GONE
            R.id.cl_real_name_certification -> realNameCertification()
            R.id.cl_company_certification -> companyCertification()
            // While the gate is closed, these taps fall through and do nothing.
            R.id.cl_position_certification -> if (isEnableOtherCertifications) positionCertification()
            R.id.cl_mechanism_qualification_certification -> if (isEnableOtherCertifications) mechanismQualificationCertification()
            R.id.cl_education_certification -> if (isEnableOtherCertifications)
                startActivity(EducationExperienceListActivity.getCallingIntent(this, true))
            R.id.cl_practice_certification -> if (isEnableOtherCertifications)
                startActivity(PracticeQualificationsListActivity.getCallingIntent(this, isCertification = true))
            R.id.cl_job_title_certification -> if (isEnableOtherCertifications)
                startActivity(JobTitleListActivity.getCallingIntent(this, isCertification = true))
            R.id.btn_apply_expert_certification -> applyExpertCertification()
        }
    }

    private fun applyExpertCertification() {
        // Not certified or failed opens the application form, and a success opens the screen for
        // changing the field. Any other value, including null, starts nothing.
        if (expertCertificationState == CertificationState.NOT_CERTIFIED || expertCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            startActivity(ApplyExpertCertificationActivity::class.java)
        } else if (expertCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            startActivity(ChangeExpertiseFieldActivity::class.java)
        }
    }

    private fun mechanismQualificationCertification() {
        // Not certified or failed opens the shared submission form for this type. Under review or
        // succeeded opens the shared status screen with the current value, and the !! holds
        // because that branch only matches non-null values.
        if (mechanismCertificationState == CertificationState.NOT_CERTIFIED || mechanismCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            startActivity(CommonCommitCertificationActivity.getCallingIntent(this, CertificationType.MECHANISM_QUALIFICATION))
        } else if (mechanismCertificationState == CertificationState.CERTIFICATING || mechanismCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            startActivity(CommonCertificationStateActivity.getCallingIntent(this, CertificationType.MECHANISM_QUALIFICATION, mechanismCertificationState!!))
        }
    }

    private fun positionCertification() {
        // Same routing as the mechanism entry, using the position type and its own field.
        if (positionCertificationState == CertificationState.NOT_CERTIFIED || positionCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            startActivity(CommonCommitCertificationActivity.getCallingIntent(this, CertificationType.POSITION))
        } else if (positionCertificationState == CertificationState.CERTIFICATING || positionCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            startActivity(CommonCertificationStateActivity.getCallingIntent(this, CertificationType.POSITION, positionCertificationState!!))
        }
    }

    private fun companyCertification() {
        // Company taps are not gated on real-name success, unlike position and mechanism, so they
        // work as soon as the first fetch has filled in a status.
        if (companyCertificationState == CertificationState.NOT_CERTIFIED || companyCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            startActivity(CommonCommitCertificationActivity.getCallingIntent(this, CertificationType.COMPANY))
        } else if (companyCertificationState == CertificationState.CERTIFICATING || companyCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            startActivity(CommonCertificationStateActivity.getCallingIntent(this, CertificationType.COMPANY, companyCertificationState!!))
        }
    }

    private fun realNameCertification() {
        // Real-name uses its own dedicated screens instead of the shared commit and status
        // activities. Before the first response arrives, the field is null and the tap does
        // nothing.
        if (realNameCertificationState == CertificationState.NOT_CERTIFIED || realNameCertificationState == CertificationState.CERTIFICATION_FAILURE) {
            startActivity(RealNameCertificationActivity::class.java)
        } else if (realNameCertificationState == CertificationState.CERTIFICATING || realNameCertificationState == CertificationState.CERTIFICATION_SUCCESS) {
            startActivity(RealNameCertificationStateActivity.getCallingIntent(this, realNameCertificationState!!))
        }
    }

    /**
     * EventBus calls this method, and it only triggers a new fetch. The observer from
     * initViewModel then runs initStateUi again, overwriting only the fields present in the new
     * list.
     */
    @Subscribe
    fun onCertificationCommit(event: CertificationCommitEvent) {
        viewModel.getState()
    }
}
