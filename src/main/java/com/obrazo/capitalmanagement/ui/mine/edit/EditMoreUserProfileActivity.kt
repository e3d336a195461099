/*
 * Lets the user view and edit four extra profile fields: practice qualifications, job title,
 * native place and working years. The screen first shows the profile passed in the intent, then
 * fetches a fresh profile; every successful fetch replaces userInfo and redraws the fields through
 * initData. Native place and working years are picked on screens that return a result, after which
 * this activity sends an edit request and refetches once the response arrives. Qualification and
 * job title are edited in their own list screens, and the event handlers at the end refetch the
 * profile when those edits are reported.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnEditJobTitleEvent
import com.obrazo.capitalmanagement.assist.bus.OnEditQualificationEvent
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.viewmodel.user.EditUserProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_edit_more_user_profile.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 编辑个人资料
 */
class EditMoreUserProfileActivity : BaseActivity(R.layout.activity_edit_more_user_profile),
    View.OnClickListener {

    /**
     * Loads the profile; its successful results are what the screen shows after any edit.
     */
    private val getUserProfileViewModel: UserProfileViewModel by viewModel()
    /**
     * Sends partial profile edits. Its observer refetches the profile whatever the outcome.
     */
    private val editUserProfileViewModel: EditUserProfileViewModel by viewModel()

    /**
     * Shared by both observers and initData. It is null when the intent carried no profile, and
     * initData then leaves the fields as they are, except native place, which it clears.
     */
    private var userInfo: UserProfileBean.UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.setText(R.string.edit_personal_profile)

        ib_back.setOnClickListener(this)

        tv_edit_practice_qualifications.setOnClickListener(this)
        tv_edit_job_title.setOnClickListener(this)
        // 籍贯
        tv_edit_original_hometown.setOnClickListener(this)
        // 工作年限
        tv_edit_working_time.setOnClickListener(this)

        // Read before initData so the passed values appear at once while the fresh fetch is still
        // running.
        userInfo = intent.getParcelableExtra("info")

        initData()

        initViewModel()
    }

    private fun initViewModel() {
        getUserProfileViewModel.apply {
            // On failure userInfo and the screen keep their last values; only a toast is shown.
            observe(this@EditMoreUserProfileActivity) { result ->
                if (result.isOk) {
                    userInfo = result.data?.userInfo
                    initData()
                } else {
                    showToast(result.msg)
                }
            }

            // Initial fetch that replaces whatever the intent supplied.
            getUserProfile()
        }

        editUserProfileViewModel.apply {
            // Refetching after every edit response, success or not, brings the shown values back
            // in line with the server.
            observe(this@EditMoreUserProfileActivity) { result ->
                getUserProfileViewModel.getUserProfile()
                dismissLoading()

                showToast(result.msg)
            }
        }
    }

    /**
     * Lists are joined by spaces, so names A and B show as "A B". A workingTime of 3 shows as
     * "3年".
     */
    private fun initData() {
        userInfo?.professionalQualifications?.let {
            tv_edit_practice_qualifications.text = it.map { item -> item.name }.joinToString(" ")
        }

        userInfo?.title?.let {
            tv_edit_job_title.text = it.map { item -> item.name }.joinToString(" ")
        }

        tv_edit_original_hometown.text = userInfo?.nativePlace

        userInfo?.workingTime?.let {
            tv_edit_working_time.text = "${it}年"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.tv_edit_practice_qualifications -> {
                startActivity(PracticeQualificationsListActivity::class.java)
            }
            R.id.tv_edit_job_title -> {
                startActivity(JobTitleListActivity::class.java)
            }
            R.id.tv_edit_original_hometown -> {
                val title = getString(R.string.original_hometown)
                // The shown text is the parent name followed directly by the chosen name, but only
                // resultId is sent as the new native place.
                startForActivityResult(
                    TwoLevelConfigActivity.getCallingIntent(this, title, ConfigRootId.CITY)
                ) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val text = data.getStringExtra("parentName") +
                                data.getStringExtra("resultData")
                        tv_edit_original_hometown.text = text
                        val resultId = data.getStringExtra("resultId")

                        val parentId = data.getStringExtra("parentId")

                        editUserProfileViewModel.edit(
                            EditUserProfileBody(nativePlace = resultId)
                        )
                    }
                }
            }
            R.id.tv_edit_working_time -> {
                // The returned string is shown with a 年 suffix and sent unchanged as workingTime.
                startForActivityResult(Intent(this, EditWorkingTimeActivity::class.java)) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val text = data.getStringExtra("resultData")
                        tv_edit_working_time.text = "$text" + "年"
                        editUserProfileViewModel.edit(
                            EditUserProfileBody(workingTime = text)
                        )
                    }
                }
            }
        }
    }

    /**
     * Qualifications are edited on another screen, so the profile is reloaded here to redraw them.
     */
    @Subscribe
    fun onEditQualification(event: OnEditQualificationEvent){
        getUserProfileViewModel.getUserProfile()
    }

    /**
     * Same refresh for job title edits made on the job title list screen.
     */
    @Subscribe
    fun onEditJobTitle(event: OnEditJobTitleEvent) {
        getUserProfileViewModel.getUserProfile()
    }

    companion object {
        /**
         * Stores the profile under "info", the key onCreate reads back.
         */
        fun getCallingIntent(context: Context, userInfo: UserProfileBean.UserInfo?): Intent {
            return Intent(context, EditMoreUserProfileActivity::class.java).apply {
                putExtra("info", userInfo)
            }
        }
    }
}
