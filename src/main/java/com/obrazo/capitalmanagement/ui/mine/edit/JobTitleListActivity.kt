/*
 * Shows the user's job titles, loaded through GetJobTitlesViewModel, in one of two modes chosen by
 * the isCertification intent extra. In certification mode each row shows its certification state,
 * and tapping a row opens either the submission screen or the state screen. Otherwise tapping a
 * row opens the edit screen, unless the title is already certified or under review. Edit and
 * certification-commit events trigger refresh(), so the list is reloaded after the user returns
 * from those screens.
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
import com.obrazo.capitalmanagement.assist.bus.OnEditJobTitleEvent
import com.obrazo.capitalmanagement.network.model.JobTitleBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCertificationStateActivity
import com.obrazo.capitalmanagement.ui.mine.certification.CommonCommitCertificationActivity
import com.obrazo.capitalmanagement.utlis.CertificationUtils
import com.obrazo.capitalmanagement.viewmodel.user.GetJobTitlesViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class JobTitleListActivity : BaseRecyclerViewActivity<JobTitleBean>(
    R.layout.activity_recycler_with_add_button
) {
    /**
     * Lazy because the intent is only readable once the activity exists; a missing or null extra
     * falls back to false, which selects edit mode.
     */
    private val isCertification by lazy { intent.getBooleanExtra("isCertification", false) }

    private val viewModel by viewModel<GetJobTitlesViewModel>()

    /**
     * convert reads the activity's isCertification, so the same row layout either shows a state
     * label or keeps its arrow, and the mode stays fixed for the activity's lifetime.
     */
    private val adapter = object : BaseAdapter<JobTitleBean>(R.layout.item_practice_qualifications) {
        override fun convert(holder: BaseViewHolder, item: JobTitleBean) {
            holder.setText(R.id.tv_content, item.titleName)
            if (isCertification){
                holder.setGone(R.id.iv_next,true)
                val textView = holder.getView<TextView>(R.id.tv_state)
                CertificationUtils.setState(textView,item.certificationStatus)
            }
        }
    }

    override fun getAdapter(): BaseAdapter<JobTitleBean> {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.job_title)
    }

    override fun initView() {
        super.initView()
        // 9 is the certification type for job titles
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            // With no title id or name, the submission screen starts a new job-title
            // certification.
            if (isCertification)
                startActivity(CommonCommitCertificationActivity.getCallingIntent(this,CertificationType.JOB_TITLE))
            else
                startActivity(EditJobTitleActivity::class.java)
        }
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal, 0, true))

        adapter.setOnItemClickListener(listener = { _, _, i ->
            val item = adapter.getItem(i)
            val certificationStatus = item.certificationStatus

            // status 0: reviewing, 1: certified, 2 and 3: may be (re)submitted
            if (isCertification){
                // Not-certified and failed titles can be (re)submitted, so the id and name are
                // passed to prefill the form; a status outside these four cases does nothing.
                if (certificationStatus == CertificationState.NOT_CERTIFIED
                    || certificationStatus == CertificationState.CERTIFICATION_FAILURE){
                    startActivity(CommonCommitCertificationActivity.getCallingIntent(this,CertificationType.JOB_TITLE,item.titleId,item.titleName))
                }else if (certificationStatus == CertificationState.CERTIFICATION_SUCCESS
                    || certificationStatus == CertificationState.CERTIFICATING){
                    // Certified or reviewing titles open a read-only state view instead.
                    startActivity(CommonCertificationStateActivity.getCallingIntent(this,CertificationType.JOB_TITLE,item.certificationStatus,item.titleId))
                }

            }else {
                // In edit mode, certified and reviewing titles are locked; every other status
                // opens the editor with the item.
                if (certificationStatus == CertificationState.CERTIFICATION_SUCCESS) {
                    showToast(R.string.is_already_certificated_cannot_edit)
                } else if (certificationStatus == CertificationState.CERTIFICATING) {
                    showToast(R.string.certification_reviewing_cannot_edit)
                } else {
                    startActivity(EditJobTitleActivity.getCallingIntent(this, item))
                }
            }
        })
        viewModel.observe(this) {
            if (it.isOk) {
                // setList replaces the whole list, which matches enableLoadMore returning false.
                adapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
            // Runs on both success and failure so the loading indicator always stops.
            fragment.loadComplete(true)
        }
    }

    override fun getData() {
        viewModel.getList()
    }

    override fun getEmptyViewTextHint(): String {
        return getString(R.string.havent_added_yet)
    }

    /**
     * Reloads after an edit so changed names appear.
     */
    @Subscribe
    fun onEditJobTitle(event: OnEditJobTitleEvent) {
        refresh()
    }

    /**
     * Reloads after a submission so row states reflect the new status.
     */
    @Subscribe
    fun onCommitCertification(event: CertificationCommitEvent) {
        refresh()
    }

    override fun enableLoadMore(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context,isCertification: Boolean? = null): Intent {
            return Intent(context, JobTitleListActivity::class.java).apply {
                putExtra("isCertification", isCertification)
            }
        }
    }
}
