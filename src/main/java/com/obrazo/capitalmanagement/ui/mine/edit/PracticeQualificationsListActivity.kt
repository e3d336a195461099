/*
 * Shows the user's practice qualifications in a single-page list and routes each tap by the mode
 * set in the launching intent. Picker mode returns the tapped qualification to the caller.
 * Certification mode shows each row's review status and opens the submit or status screen. The
 * default mode opens the editor unless a review blocks it. getData asks GetQualificationsViewModel
 * for the list, the observer registered in initView fills the adapter, and event-bus posts for an
 * edited qualification or a committed certification call refresh.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.assist.bus.OnEditQualificationEvent
import com.obrazo.capitalmanagement.network.model.QualificationsBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCertificationStateActivity
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCommitCertificationActivity
import com.obrazo.capitalmanagement.utlis.CertificationUtils
import com.obrazo.capitalmanagement.viewmodel.user.GetQualificationsViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class PracticeQualificationsListActivity :
    BaseRecyclerViewActivity<QualificationsBean>(R.layout.activity_recycler_with_add_button) {

    companion object {
        /**
         * Both flags default to null, and the activity reads them with getBooleanExtra defaulting
         * to false, so leaving a flag out acts the same as passing false.
         */
        @JvmStatic
        fun getCallingIntent(
            context: Context,
            isAsSelection: Boolean? = null,
            isCertification: Boolean? = null
        ): Intent {
            return Intent(context, PracticeQualificationsListActivity::class.java)
                .putExtra("isAsSelection", isAsSelection)
                .putExtra("isCertification", isCertification)
        }
    }

    private val viewModel by viewModel<GetQualificationsViewModel>()

    /**
     * Read lazily because the activity has no intent attached yet while its properties are being
     * initialised.
     */
    private val isAsSelection by lazy {
        intent.getBooleanExtra("isAsSelection", false)
    }

    private val isCertification by lazy {
        intent.getBooleanExtra("isCertification", false)
    }

    private val adapter = object :
        BaseAdapter<QualificationsBean>(R.layout.item_practice_qualifications) {
        override fun convert(holder: BaseViewHolder, item: QualificationsBean) {
            holder.setText(R.id.tv_content, item.qualificationName)
            // Only certification mode hides the chevron and writes the status label. The mode is
            // fixed for the activity's lifetime, so every row takes the same branch.
            if (isCertification) {
                holder.setGone(R.id.iv_next, true)
                val state = holder.getView<TextView>(R.id.tv_state)
                CertificationUtils.setState(state, item.certificationStatus)
            }
        }

    }

    override fun getAdapter(): BaseAdapter<QualificationsBean> {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.practice_qualifications)
    }

    override fun initView() {
        super.initView()
        // The add button opens a blank certification submission in certification mode and a blank
        // editor otherwise.
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            if (isCertification) {
                startActivity(CommonCommitCertificationActivity.getCallingIntent(this, CertificationType.PRACTICE_QUALIFICATION))
            } else {
                startActivity(EditPracticeQualificationsActivity::class.java)
            }
        }
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                this,
                R.drawable.divider_normal,
                hideLastDivider = true
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Picker mode is checked first, so when both flags are true a tap returns a result
            // instead of opening certification screens.
            if (isAsSelection) {
                // The extras are written onto this activity's own launch intent, so the caller
                // gets back its original isAsSelection and isCertification extras alongside
                // resultData and resultId.
                intent.putExtra("resultData", item.qualificationName)
                intent.putExtra("resultId", item.qualificationId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (isCertification) {
                // Unsubmitted or rejected items go to the submit screen prefilled with the item's
                // id and name. Approved or under-review items go to the status screen with their
                // current status. A status outside these four cases opens nothing.
                when (item.certificationStatus) {
                    CertificationState.NOT_CERTIFIED, CertificationState.CERTIFICATION_FAILURE -> {
                        startActivity(
                            CommonCommitCertificationActivity.getCallingIntent(
                                this,
                                CertificationType.PRACTICE_QUALIFICATION, item.qualificationId, item.qualificationName
                            )
                        )
                    }
                    CertificationState.CERTIFICATION_SUCCESS, CertificationState.CERTIFICATING -> {
                        startActivity(
                            CommonCertificationStateActivity.getCallingIntent(
                                this,
                                CertificationType.PRACTICE_QUALIFICATION, item.certificationStatus, item.qualificationId
                            )
                        )
                    }
                }
            } else {
                // Editing is refused while a review is pending or after approval. Any other
                // status, such as not certified or failed, opens the editor with the tapped item.
                when (item.certificationStatus) {
                    CertificationState.CERTIFICATING -> {
                        showToast(R.string.certification_reviewing_cannot_edit)
                    }
                    CertificationState.CERTIFICATION_SUCCESS -> {
                        showToast(R.string.is_already_certificated_cannot_edit)
                    }
                    else -> {
                        startActivity(
                            EditPracticeQualificationsActivity.getCallingIntent(
                                this,
                                adapter.getItem(position)
                            )
                        )
                    }
                }
            }
        }

        viewModel.observe(this) {
            // A successful response replaces the whole list. A failed one keeps the current rows
            // and shows the server message.
            if (it.isOk()) {
                adapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
            // Reached on success and failure alike, so the list fragment is always told that
            // loading has finished.
            fragment.loadComplete(true)
        }
    }

    override fun getData() {
        viewModel.getList()
    }

    /**
     * getList takes no page argument, so paging is switched off.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun getEmptyViewTextHint(): String {
        return getString(R.string.havent_added_yet)
    }

    /**
     * Fired after a qualification is saved elsewhere, so the list re-fetches and shows the change.
     */
    @Subscribe
    fun onEditQualification(event: OnEditQualificationEvent) {
        refresh()
    }

    /**
     * Fired after a certification is submitted, so the rows pick up their new review status.
     */
    @Subscribe
    fun onCommitCertification(event: CertificationCommitEvent) {
        refresh()
    }
}
