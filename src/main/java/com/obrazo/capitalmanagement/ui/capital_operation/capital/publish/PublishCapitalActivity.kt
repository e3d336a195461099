/*
 * Builds and edits a capital card: the user picks up to three investment rounds in a grid, several
 * preference industries from a two-level chooser, one single-investment amount from a picker
 * sheet, and types a working time. Each pick updates a chosen id field and calls
 * checkIsFillComplete, which enables the publish button only when all four inputs are set. In edit
 * mode the saved card is loaded and its choices are restored, and publish sends a modify request.
 * The round list and the saved card load independently, so either one arriving second triggers the
 * restore of the checked rounds. A successful result shows a toast, optionally starts the video
 * upload service, and closes the screen.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.capital.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.CantStartWithZeroWatcher
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.PublishCapitalBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigMultipleChoiceActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishCapitalViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_publish_capital.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishCapitalActivity : BasePublishActivity(R.layout.activity_publish_capital), View.OnClickListener {

    private val configViewModel: GetConfigViewModel by viewModel()
    private val publishCapitalViewModel: PublishCapitalViewModel by viewModel()
    private val publishedDetailsViewModel: PublishedDetailsViewModel by viewModel()

    /**
     * Read lazily from the intent, so it is null when the activity was started without an objectId
     * extra.
     */
    private val objectId by lazy { intent.getStringExtra("objectId") }

    /**
     * Round and preference ids are stored as comma-joined strings; the amount is kept both as a
     * bean for the picker and as its typeId for the request body.
     */
    private var chosenInvestmentRoundIds: String? = null
    private var chosenInvestmentPreferenceIds: String? = null
    private var chosenInvestmentAmountId: String? = null
    private var chosenInvestmentAmount: ConfigBean? = null

    /**
     * Stays null until the SINGLE_INVESTMENT config arrives, and showInvestmentPicker does nothing
     * before that.
     */
    private var singleInvestmentList: List<ConfigBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The edit flag is set before super.onCreate so that isEdit already returns the intended
        // value while the base class runs its own setup.
        isEdit = intent.getBooleanExtra("isEdit", false)
        super.onCreate(savedInstanceState)
        if (isEdit) {
            tv_title.setText(R.string.modify_card)
            btn_publish.setText(R.string.save)
        } else {
            tv_title.setText(R.string.create_card)
        }
        tv_investment_preference.setOnClickListener(this)
        tv_single_investment.setOnClickListener(this)
        et_working_time.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                checkIsFillComplete()
            }
        })
        // A second watcher on the same field, so each edit both re-checks completeness and runs
        // CantStartWithZeroWatcher.
        et_working_time.addTextChangedListener(CantStartWithZeroWatcher())
        initInvestmentRound()
        initViewModel()
    }

    private lateinit var investmentRoundAdapter: BaseListAdapter<ConfigBean>

    private fun initInvestmentRound() {
        investmentRoundAdapter = object : BaseListAdapter<ConfigBean>(
            this, R.layout.item_selection_tip
        ) {
            override fun convert(holder: ViewHolder?, t: ConfigBean?, position: Int) {
                holder?.setText(R.id.tv_content, t?.name)
            }

        }
        gv_investment_round.setAdapter(investmentRoundAdapter)
        // The grid has already toggled the clicked item when this runs, so the count includes it.
        gv_investment_round.setOnItemClickListener { _, _, position, _ ->
            // at most three rounds may be chosen
            if (gv_investment_round.checkedItemCount > 3) {
                // Picking a fourth round gives a count of 4, and the just-clicked position is
                // unchecked again, bringing the count back to 3.
                gv_investment_round.setItemChecked(position, false)
            }
            // Shows the current selection as, for example, "(2/3)".
            tv_chosen_count.text = "(${gv_investment_round.checkedItemCount}/3)"
            val ids = mutableListOf<String?>()
            // checkedItemPositions can also hold entries whose value is false for positions that
            // were unchecked, so only true values are collected, in key order.
            gv_investment_round.checkedItemPositions.run {
                for (i in 0 until this.size()) {
                    if (this.valueAt(i)) {
                        val index = this.keyAt(i)
                        ids.add(investmentRoundAdapter.getItem(index).typeId)
                    }
                }
            }
            // Checked items with typeIds "x" and "y" give "x,y"; with nothing checked this becomes
            // an empty string, not null.
            chosenInvestmentRoundIds = ids.joinToString(",")
            checkIsFillComplete()
        }
    }

    private fun initViewModel() {
        if (isEdit) {
            // Only edit mode fetches the saved card, and only when an objectId is present.
            publishedDetailsViewModel.observe(this) {
                if (it.isOk()) {
                    initOldData(it.data)
                }
            }
            objectId?.let { publishedDetailsViewModel.getCapital(it) }
        }
        configViewModel.observe(this) {
            if (!it.isOk()) {
                showToast(it.msg)
                return@observe
            }
            when (it.tag) {
                ConfigRootId.INVESTMENT_ROUND -> {
                    // Loading the items clears nothing the user picked, because no round can be
                    // clicked before the list exists; a non-null id string here means saved data
                    // arrived first.
                    investmentRoundAdapter.setItems(it.data as List<ConfigBean>)
                    if (chosenInvestmentRoundIds != null) {
                        initOldInvestmentRound()
                        checkIsFillComplete()
                    }
                }
                ConfigRootId.SINGLE_INVESTMENT -> {
                    singleInvestmentList = it.data as List<ConfigBean>
                }
            }
        }
        // Both config lists are requested on every start, in create and edit mode alike.
        configViewModel.getConfig(ConfigRootId.INVESTMENT_ROUND)
        configViewModel.getConfig(ConfigRootId.SINGLE_INVESTMENT)

        publishCapitalViewModel.observe(this) {
            if (it.isOk()) {
                // The video upload is handed to UploadVideoService only when media type 1 is
                // chosen and the server returned a video certificate; otherwise just a toast is
                // shown.
                if (getMediaType() == 1 && publishCapitalViewModel.videoCertificate != null) {
                    showToast(
                        "视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。",
                        Toast.LENGTH_LONG
                    )
                    startService(
                        UploadVideoService.getCallingIntent(
                            this,
                            publishCapitalViewModel.videoCertificate,
                            chosenVideo?.originalPath
                        )
                    )
                } else if (getMediaType() == 3) {
                    showToast("发布成功，文件审核通过后可见。")
                } else {
                    showToast("发布成功")
                }
                if (isEdit) {
                    // Tells subscribers that the card with this id, tagged CAPITAL, was changed;
                    // objectId comes from getCallingIntent in edit mode.
                    Bus.post(OnModifyPublishedContextEvent(objectId!!, CapitalServiceDetailsActivity.CAPITAL))
                }
                finish()
            } else {
                showToast(it.msg)
            }
            // Runs on success and failure alike, closing the loading started in publish.
            dismissLoading()
        }
    }

    private fun initOldData(data: PublishedDetailsBean?) {
        chosenInvestmentRoundIds = data?.investStageType
        // The checks are restored right away only when the round list has arrived. Otherwise the
        // "017" handler restores them when the list arrives.
        if (investmentRoundAdapter.datas.isNotEmpty()) {
            initOldInvestmentRound()
        }
        chosenInvestmentPreferenceIds = data?.investPreferenceType
        // Shows the saved preference names without re-opening the chooser; the ids are kept
        // separately above.
        tv_investment_preference.text = data?.takeIf { it -> it.commonCardVo != null }
            ?.let { it -> it.commonCardVo?.investPreferenceName }
        chosenInvestmentAmountId = data?.investAmount
        // The amount bean is rebuilt from the saved name and id, using "" for missing parts, so it
        // is non-null after loading and the picker can pre-select it.
        chosenInvestmentAmount = ConfigBean(
            data?.takeIf { it -> it.commonCardVo != null }
                ?.let { it -> it.commonCardVo?.investAmountName } ?: "",
            chosenInvestmentAmountId ?: ""
        )
        tv_single_investment.text = chosenInvestmentAmount?.name
        et_working_time.setText(data?.careerTime)
        // Restores the fields owned by the base class, such as media and contact options.
        data?.let { initOldCommonData(it) }
    }

    private fun initOldInvestmentRound() {
        // Saved ids that match no item in the loaded list stay unchecked. The counter is taken
        // from the number of checked rounds.
        chosenInvestmentRoundIds?.split(",")?.let { ids ->
            ids.forEach { item ->
                for ((index, configBean) in investmentRoundAdapter.datas.withIndex()) {
                    if (configBean.typeId == item) {
                        gv_investment_round.setItemChecked(index, true)
                        break
                    }
                }
            }
            tv_chosen_count.text = "(${gv_investment_round.checkedItemCount}/3)"
        }
    }

    override fun publish() {
        showLoading(false)
        // An empty working-time field is sent as "0".
        val goodAt = et_working_time.getTextString() ?: "0"
        val userProfile = getChosenUserProfile()
        // These ids are expected to be set, and checkIsFillComplete enables btn_publish only once
        // rounds, preference and amount are chosen.
        val investmentRoundIds = chosenInvestmentRoundIds!!
        val investmentPreferenceIds = chosenInvestmentPreferenceIds!!
        val investmentAmount = chosenInvestmentAmountId!!
        val mediaType = getMediaType()
        val videoCoverUrl = null
        // Falls back to publish type "1" when no publish method was chosen.
        val publishType = chosenPublishMethod?.typeId ?: "1"
        // Each contact flag is looked up in the chosen user profile by its key, "1" through "5",
        // in the order of the body fields.
        val isDisplayPhone = isDisplay(userProfile, "1")
        val isDisplayEmail = isDisplay(userProfile, "2")
        val isDisplayWechat = isDisplay(userProfile, "3")
        val isDisplayMobile = isDisplay(userProfile, "4")
        val isDisplayEmployeeName = isDisplay(userProfile, "5")
        val body = PublishCapitalBody(
            investmentRoundIds,
            investmentPreferenceIds,
            investmentAmount,
            goodAt,
            videoCoverUrl,
            mediaType,
            publishType,
            isDisplayPhone,
            isDisplayEmail,
            isDisplayWechat,
            isDisplayMobile,
            isDisplayEmployeeName
        )
        // Editing sends the body with the card id and the current media list; creating sends the
        // local paths of the photos, video and file.
        if (isEdit) {
            body.id = objectId
            publishCapitalViewModel.modify(body, getMediaList() as List<MediaBean>?)
        } else {
            publishCapitalViewModel.publish(
                body,
                photoAdapter.datas.map { it -> it.originalPath },
                chosenVideo?.originalPath,
                chosenFile?.originalPath
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_single_investment -> showInvestmentPicker()

            R.id.tv_investment_preference -> chooseInvestmentPreference()
        }
    }

    private fun chooseInvestmentPreference() {
        // The callback runs when the chooser returns; cancelled results leave the previous choice
        // untouched.
        startForActivityResult(
            TwoLevelConfigMultipleChoiceActivity.getCallingIntent(
                this,
                "投资偏好",
                "请选择你投资偏好的行业",
                ConfigRootId.INDUSTRY_MULTI_LEVEL
            )
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                val list = data.getParcelableArrayListExtra<ConfigBean.SubConfig>("resultData")
                list?.let {
                    // Display text joins the third-level names with spaces, while the ids below
                    // are joined with commas.
                    tv_investment_preference.text = it.map { it -> it.thirdName }.joinToString(" ")
                }
                // A missing result list sets the ids to null, which disables the publish button.
                chosenInvestmentPreferenceIds = list?.map { it -> it.thirdTypeId }?.joinToString(",")
                checkIsFillComplete()
            }
        }
    }

    private fun showInvestmentPicker() {
        if (singleInvestmentList == null) return
        // The sheet is opened with the current amount as its selected item, and a choice updates
        // both the bean and its id.
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenInvestmentAmount = it
                chosenInvestmentAmountId = it.typeId
                this@PublishCapitalActivity.tv_single_investment.text = it.name
                checkIsFillComplete()
            }
            data = singleInvestmentList
            chosenItem = chosenInvestmentAmount
        }.show(supportFragmentManager, "investment")
    }

    private fun checkIsFillComplete() {
        // For example, two checked rounds, a chosen preference and amount, but an empty working
        // time still leave the button disabled.
        val disable =
            gv_investment_round.checkedItemCount == 0 || chosenInvestmentPreferenceIds.isEmpty() || chosenInvestmentAmount == null || et_working_time.isThisEditTextEmpty()
        btn_publish.isEnabled = !disable
    }

    companion object {

        /**
         * Always opens the edit mode; the isEdit extra defaults to false when absent, so only
         * intents without it open create mode.
         */
        fun getCallingIntent(context: Context, objectId: String?): Intent {
            val intent = Intent(context, PublishCapitalActivity::class.java)
            intent.putExtra("objectId", objectId)
            intent.putExtra("isEdit", true)
            return intent
        }
    }
}
