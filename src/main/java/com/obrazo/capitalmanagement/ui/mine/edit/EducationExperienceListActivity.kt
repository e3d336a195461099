/*
 * Shows the user's education entries as a list, with an add button that opens the editor. The base
 * class calls getData, which asks the view model to load the list; the view model's result is
 * passed to handleResult from the observer set up in initView. An intent flag switches the screen
 * into certification mode, which shows each entry's certification state and changes where a tap
 * leads. Edit and certification-commit events reload the list.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.assist.bus.EditEducationExperienceEvent
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCertificationStateActivity
import com.obrazo.capitalmanagement.utlis.CertificationUtils
import com.obrazo.capitalmanagement.viewmodel.user.EducationExperienceListViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class EducationExperienceListActivity :
    BaseRecyclerViewActivity<UserProfileBean.EducationInfo>(R.layout.activity_recycler_with_add_button) {
    /**
     * Lazy because the intent is only readable once the activity exists. A missing or null extra
     * reads as false.
     */
    private val isCertification by lazy {
        intent.getBooleanExtra("isCertification", false)
    }
    private val viewModel by viewModel<EducationExperienceListViewModel>()
    override fun getAdapter(): BaseAdapter<UserProfileBean.EducationInfo> {
        return adapter
    }

    private val adapter =
        object : BaseAdapter<UserProfileBean.EducationInfo>(R.layout.item_education_experience) {
            // Binds one row. For diploma "Bachelor", degree "BA" and major "Physics", the details
            // line reads "Bachelor/BA  Physics". Without a degree it reads "Bachelor  Physics".
            override fun convert(helper: BaseViewHolder, item: UserProfileBean.EducationInfo) {
                helper.setText(R.id.tv_school_name, item.schoolName)
                helper.setText(R.id.tv_time, "${item.schoolStartTime}-${item.schoolEndTime}")
                val info = StringBuilder()
                info.append(item.diplomaName)
                item.degreeName?.let {
                    info.append("/$it")
                }
                info.append("  ${item.majorName}")
                helper.setText(R.id.tv_details, info)
                // In certification mode the next arrow is hidden and the status label is shown
                // instead.
                if (isCertification) {
                    helper.setGone(R.id.iv_next, true)
                    val state = helper.getView<TextView>(R.id.tv_state)
                    CertificationUtils.setState(state, item.certificationStatus)
                }
            }
        }

    override fun getTitleText(): CharSequence? {
        return getString(R.string.education_experience)
    }

    override fun initView() {
        super.initView()
        // The add button opens an empty editor in the same mode as this list.
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            startActivity(EditEducationExperienceActivity.getCallingIntent(this, isCertification))
        }
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                this,
                R.drawable.divider_normal,
                0,
                true
            )
        )
        getAdapter().setOnItemClickListener { _, _, position ->
            val item = getAdapter().getItem(position)
            // In certification mode, entries that are uncertified or failed open the editor so
            // they can be submitted again. Certified or pending entries open the read-only state
            // screen, keyed by the entry id as a string. Any other status value opens nothing.
            if (isCertification) {
                when (item.certificationStatus) {
                    CertificationState.NOT_CERTIFIED, CertificationState.CERTIFICATION_FAILURE -> {
                        startActivity(
                            EditEducationExperienceActivity.getCallingIntent(
                                this,
                                isCertification,
                                item
                            )
                        )
                    }
                    CertificationState.CERTIFICATION_SUCCESS, CertificationState.CERTIFICATING -> {
                        startActivity(
                            CommonCertificationStateActivity.getCallingIntent(
                                this,
                                CertificationType.EDUCATION,
                                item.certificationStatus,
                                item.id.toString()
                            )
                        )
                    }
                }
            } else {
                // Outside certification mode, certified and pending entries are locked with a
                // toast. Every other status opens the editor.
                when (item.certificationStatus) {
                    CertificationState.CERTIFICATION_SUCCESS -> {
                        showToast(R.string.is_already_certificated_cannot_edit)
                    }
                    CertificationState.CERTIFICATING -> {
                        showToast(R.string.certification_reviewing_cannot_edit)
                    }
                    else -> {
                        startActivity(
                            EditEducationExperienceActivity.getCallingIntent(
                                this,
                                isCertification,
                                item
                            )
                        )
                    }
                }

            }
        }
        // The observer is registered here so that results from the load started in getData reach
        // the adapter through handleResult.
        viewModel.observe(this) { result ->
            handleResult(result)
        }
    }

    override fun getData() {
        viewModel.getList()
    }

    override fun getEmptyViewTextHint(): String? {
        return getString(R.string.havent_added_yet)
    }

    /**
     * Reloads the list after an entry is saved in the editor.
     */
    @Subscribe
    fun onEdit(event: EditEducationExperienceEvent) {
        refresh()
    }

    /**
     * Reloads the list after a certification is submitted, so the row states are current.
     */
    @Subscribe
    fun onCommitCertification(event: CertificationCommitEvent) {
        refresh()
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, isCertification: Boolean? = null): Intent {
            return Intent(context, EducationExperienceListActivity::class.java).apply {
                putExtra("isCertification", isCertification as Serializable?)
            }
        }
    }
}
