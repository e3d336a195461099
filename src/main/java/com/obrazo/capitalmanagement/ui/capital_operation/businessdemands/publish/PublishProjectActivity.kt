/*
 * Collects and submits a financing project demand, either as a new post or as an edit of an
 * existing one, chosen by the "isEdit" intent extra. onCreate wires the listeners, fills the
 * demand-type grid and then starts view-model requests whose observers fill the form: the current
 * user's profile for a new post, or the stored post for an edit. Pickers and text watchers write
 * the chosen* fields and call checkIsFillComplete, which enables the publish button only when
 * every required field is set. publish() builds a PublishDemandBody from that state, and the
 * publish observer reports the result, may start a video upload service, and then closes the
 * screen.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.PublishDemandBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetCompanyDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserInfoViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isTheseEditTextEmpty
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_publish_project.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 发布项目
 */
class PublishProjectActivity : BasePublishActivity(R.layout.activity_publish_project), View.OnClickListener {

    /**
     * Financing-round typeId that the pickers treat as the listed-company round: it selects
     * financingWaysType1 over financingWaysType2 and decides when the chosen financing way must be
     * cleared.
     */
    private val LISTED_COMPANY_TYPE_ID = "027007"   //"上市公司" 字典id

    // ViewModel
    private val userInfoViewModel by viewModel<UserInfoViewModel>()
    /**
     * Serves three config lists through one observer, which routes each response by its tag.
     */
    private val configViewModel by viewModel<GetConfigViewModel>()
    private val demandTypeViewModel by viewModel<GetCompanyDemandViewModel>()
    private val publishDemandViewModel by viewModel<PublishDemandViewModel>()
    /**
     * Only observed and queried in edit mode, where it loads the stored post.
     */
    private val publishedDetailsViewModel by viewModel<PublishedDetailsViewModel>()

    // Base Scenario property
    private val objectId by lazy { intent.getStringExtra("objectId") }

    /**
     * Assigned in initDemandGrid, which onCreate calls before initViewModel, so observers that
     * touch the adapter always find it set.
     */
    private lateinit var demandTypeAdapter: BaseListAdapter<ConfigBean>

    /*--------------------------- From network data property --------------------------*/
    private var financingRoundList: List<ConfigBean>? = null
    /**
     * Set from the user profile, the stored post or the company search result, and sent as
     * userCompanyId.
     */
    private var companyId: String? = null
    /**
     * Kept in sync with the grid adapter's items and filled only by the demand-type observer.
     */
    private var financingDemandTypeList: List<ConfigBean>? = null //融资需求类型
    private var financingWaysList: List<ConfigBean>? = null //增资方式
    private var listedCompanyTypeList: List<ConfigBean>? = null //上市公司类型

    /*--------------------------- Chosen  property --------------------------*/
    private var chosenDemandType: String? = null // 旧数据中的需求类型id，以逗号分隔
    /**
     * Comes from the industry picker or the stored post; checkIsFillComplete requires it, so
     * publish() can use it with !!.
     */
    internal var chosenIndustryId: String? = null
    private var chosenFinancingRound: ConfigBean? = null  //融资轮次
    private var chosenFinancingWays: ConfigBean? = null //融资方式
    private var chosenListedCompanyType: ConfigBean? = null //上市公司类型

    /*--------------------------- Original data property --------------------------*/
    private val financingWaysType1: List<ConfigBean> by lazy {
        mutableListOf(
            ConfigBean("非公开发行", "047001"),
            ConfigBean("公开发行", "047002"),
            ConfigBean("向特定对象发行", "047003"),
            ConfigBean("可转换公司债券", "047004"))
    }
    /**
     * Fixed financing ways offered for every other round.
     */
    private val financingWaysType2: List<ConfigBean> by lazy {
        mutableListOf(
            ConfigBean("增资扩股", "047005"),
            ConfigBean("股权转让", "047006"),
            ConfigBean("股债结合", "047007"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already in place while the base activity
        // initialises.
        isEdit = intent.getBooleanExtra("isEdit", false)

        super.onCreate(savedInstanceState)

        if (isEdit) {
            tv_title.setText(R.string.modify_project)
            btn_publish.setText(R.string.save)
        } else {
            tv_title.setText(R.string.publish_project)
        }
        // Emoji input is blocked for the 40-character core-advantages field.
        et_core_advantages.disableEmoji()

        // The grid adapter must exist before initViewModel registers observers that call setItems
        // on it.
        initListener()
        initDemandGrid()
        initViewModel()
    }

    override fun initUserProfileLayout() {
        // The second profile tip is renamed before the base layout code runs, so that code sees
        // the new label.
        userProfileTipList[1].name = "单位信息"
        super.initUserProfileLayout()
    }

    /*--------------------------- OnClickListener --------------------------*/

    override fun onClick(v: View?) {
        when (v?.id) {
            // The industry picker returns a display name and an id; a result other than RESULT_OK
            // leaves the current choice untouched.
            R.id.tv_common_industry -> startForActivityResult(TwoLevelConfigActivity.getCallingIntent(
                this@PublishProjectActivity,
                "所属行业",
                ConfigRootId.INDUSTRY_MULTI_LEVEL)) { resultCode, data ->
                if (resultCode != Activity.RESULT_OK) return@startForActivityResult
                tv_common_industry.text = data.getStringExtra("resultData")
                chosenIndustryId = data.getStringExtra("resultId")
                checkIsFillComplete()
            }
            R.id.tv_company_name -> editCompanyName()
            R.id.tv_choose_financing_round -> showFinancingRoundDialog()
            R.id.tv_choose_financing_ways -> showFinancingWaysDialog()
            R.id.tv_choose_listed_company_type -> showListedCompanyTypeDialog()
        }
    }

    override fun publish() {

        showLoading()

        //获取选中的需求
        val chosenDemandType = mutableListOf<String>().apply {
            val size = gv_demand.checkedItemPositions.size()
            for (i in 0 until size) {
                if (gv_demand.checkedItemPositions.valueAt(i)) {
                    val index = gv_demand.checkedItemPositions.keyAt(i)
                    add(demandTypeAdapter.getItem(index).typeId)
                }
            }
        }.joinToString(",")

        //构建发布体
        val chosenUserProfile = getChosenUserProfile()
        // The user-profile flags come from the base-class selection, one isDisplay call per
        // profile code "1", "2", "4" and "5"; the publish method falls back to "1" when none was
        // chosen.
        val body = PublishDemandBody(
                CompanyTargetType.FINANCING,
                chosenDemandType,
                chosenIndustryId!!,
                et_core_advantages.getTextString() ?: "",
                null,
                getMediaType(),
                chosenPublishMethod?.typeId ?: "1",
                isDisplay(chosenUserProfile, "1"),
                isDisplay(chosenUserProfile, "2"),
                isDisplay(chosenUserProfile, "4"),
                isDisplay(chosenUserProfile, "5"))
        body.apply {
            userName = et_publisher_name.getTextString()
            userPositionName = et_position.getTextString()
            userCompanyName = tv_company_name.text.toString()
            userCompanyId = companyId

            investStage = chosenFinancingRound?.typeId
            increaseCapital = et_financing_amount.getTextString()
            fundUsage = et_fundraising_purpose.getTextString()
            increaseApproach = chosenFinancingWays?.typeId
            stockMarket = chosenListedCompanyType?.typeId
        }

        // An edit sends the post id together with the base class's media list, while a new post
        // sends local paths for images, the video and the file.
        if (isEdit) {
            body.id = objectId
            publishDemandViewModel.modify(body, getMediaList() as MutableList<MediaBean>?)
        } else {
            val imageList = photoAdapter.datas.map { it.originalPath }
            val info = chosenVideo?.originalPath
            val file = chosenFile?.originalPath
            publishDemandViewModel.publish(body, imageList, info, file)
        }
    }

    /*--------------------------- Private Method --------------------------*/

    private fun initListener() {
        tv_company_name.setOnClickListener(this)
        tv_choose_financing_round.setOnClickListener(this)
        tv_choose_financing_ways.setOnClickListener(this)
        tv_choose_listed_company_type.setOnClickListener(this)


        tv_common_industry.setOnClickListener(this)

        // The counter shows the current length against the 40-character limit, and every change
        // re-checks whether the form is complete.
        et_core_advantages.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_core_advantages_count.text = "${s?.length}/40"
                checkIsFillComplete()
            }
        })

        // Same as above for the fundraising purpose, with a 60-character counter.
        et_fundraising_purpose.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_fundraising_purpose_count.text = "(${s?.length}/60)"
                checkIsFillComplete()
            }
        })

        et_publisher_name.addTextChangedListener(onTextChangedListener)
        et_position.addTextChangedListener(onTextChangedListener)
        et_financing_amount.addTextChangedListener(onTextChangedListener)
    }

    private fun initDemandGrid() {
        demandTypeAdapter = object : BaseListAdapter<ConfigBean>(this, R.layout.item_selection_tip) {
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
                viewHolder?.setText(R.id.tv_content, item?.name)
            }
        }
        gv_demand.adapter = demandTypeAdapter

        // At most three demands can be checked. The grid checks the item before this listener
        // runs, so a fourth pick raises the count to 4 and is unchecked again, leaving 3.
        gv_demand.setOnItemClickListener { _, _, position, _ ->
            if (gv_demand.checkedItemCount > 3) {
                gv_demand.setItemChecked(position, false)
            }
            // Also runs on an uncheck, so the counter always shows the count after the limit has
            // been applied.
            tv_chosen_count.text = "(${gv_demand.checkedItemCount}/3)"
            checkIsFillComplete()
        }
    }

    private fun initViewModel() {

        // Edit mode fills the form from the stored post and never loads the user profile; a new
        // post starts from the user's own profile.
        if (isEdit) {
            publishedDetailsViewModel.observe(this) { result ->
                if (result.isOk()) {
                    result.data?.let { initOldData(it) }
                }
            }
            // With no objectId extra the request is never sent, and the form stays empty.
            objectId?.let { publishedDetailsViewModel.getDemand(it) }
        } else {
            userInfoViewModel.observe(this) {

                if (it.isOk()) {
                    et_publisher_name.setText(it.data?.realName)
                    et_position.setText(it.data?.positionName)
                    tv_company_name.setText(it.data?.companyName)
                    companyId = it.data?.userCompanyId
                }

            }
            userInfoViewModel.getUserInfo(App.userId)
        }

        // Failures only show a toast; the matching list stays null, and its picker then refuses to
        // open.
        configViewModel.observe(this) {
            if (!it.isOk()) {
                showToast(it.msg)
                return@observe
            }

            when {
                ConfigRootId.FINANCING_ROUND == it.tag -> financingRoundList = it.data
                ConfigRootId.FINANCING_WAYS == it.tag -> financingWaysList = it.data
                ConfigRootId.LISTED_COMPANY_TYPE == it.tag -> listedCompanyTypeList = it.data
            }
        }

        // The demand types and the stored post can arrive in either order. This branch handles a
        // post that arrived first, and initOldData handles types that arrived first.
        demandTypeViewModel.observe(this) {
            if (!it.isOk()) return@observe

            financingDemandTypeList = it.data
            demandTypeAdapter.setItems(financingDemandTypeList)

            // 获取旧数据，需求选中
            if (chosenDemandType != null) {
                initOldDemandType()
            }
        }

        // The same observer handles both publish and modify results, and the loading indicator is
        // dismissed on success and on failure.
        publishDemandViewModel.observe(this) {
            if (it.isOk()) {
                // Media type 1 with a video certificate means the video still has to be uploaded
                // after the post exists, so the upload runs in UploadVideoService and not in this
                // activity.
                if (
                        getMediaType() == 1
                        && publishDemandViewModel.videoCertificate != null
                ) {
                    showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。", 1)
                    // 发布成功后启动服务上传视频
                    val videoPath = chosenVideo?.originalPath
                    startService(
                            UploadVideoService.getCallingIntent(
                                    this@PublishProjectActivity,
                                    publishDemandViewModel.videoCertificate,
                                    videoPath))
                } else if (getMediaType() == 3) {
                    showToast("发布成功，文件审核通过后可见。")
                } else {
                    showToast("发布成功")
                }
                // After an edit, a bus event carries the post id so that other listeners can
                // refresh the changed post.
                if(isEdit){
                    Bus.post(OnModifyPublishedContextEvent(objectId!!, ObjectType.DEMAND))
                }
                finish()
            } else {
                showToast(it.msg)
            }
            dismissLoading()
        }

        // Requests are sent only after every observer above is registered.
        demandTypeViewModel.getDemand(CompanyTargetType.FINANCING)
        configViewModel.getConfig(ConfigRootId.FINANCING_ROUND)// 获取融资轮次
        configViewModel.getConfig(ConfigRootId.FINANCING_WAYS)//获取增资方式
        configViewModel.getConfig(ConfigRootId.LISTED_COMPANY_TYPE)//获取上市公司类型
    }

    private fun initOldData(element: PublishedDetailsBean) {

        et_publisher_name.setText(element.userInfo?.realName)
        et_position.setText(element.userInfo?.positionName)
        tv_company_name.setText(element.userInfo?.companyName)
        companyId = element.userInfo?.userCompanyId

        // The stored round is rebuilt as a ConfigBean from its name and type fields, so the picker
        // and publish() treat it like a choice made in the picker.
        chosenFinancingRound = ConfigBean(element.commonCardVo.investStage, element.investStageType)
        tv_choose_financing_round.text = chosenFinancingRound?.name
        et_financing_amount.setText(element.commonCardVo.increaseCapital)
        et_fundraising_purpose.setText(element.commonCardVo.fundUsage)
        // The financing way and the listed-company type are restored only when both the id and the
        // name are present, which makes the !! that follows hold.
        if (!isEmpty(element.commonCardVo.increaseApproach, element.commonCardVo.increaseApproachName)) {
            chosenFinancingWays = ConfigBean(element.commonCardVo.increaseApproachName!!, element.commonCardVo.increaseApproach!!)
            tv_choose_financing_ways.text = chosenFinancingWays?.name
        }
        if (!isEmpty(element.commonCardVo.stockMarket, element.commonCardVo.stockMarketName)) {
            chosenListedCompanyType = ConfigBean(element.commonCardVo.stockMarketName!!, element.commonCardVo.stockMarket!!)
            tv_choose_listed_company_type.text = chosenListedCompanyType?.name
        }

        // 因为这时需求还没有显示出来，所以获取需求id和设置需求选中状态分两步进行
        chosenDemandType = element.userRequirements
        // The grid is filled only once the demand types arrive. If they are already there, the
        // checks are applied now; if not, the demand-type observer applies them later from
        // chosenDemandType.
        if (demandTypeAdapter.count > 0) {
            initOldDemandType()
        }

        chosenIndustryId = element.industry
        tv_common_industry.text = element.commonCardVo.industry
        et_core_advantages.setText(element.commonCardVo.advantage)

        // The base class then restores the shared fields, such as media and profile choices.
        initOldCommonData(element)
    }

    private fun initOldDemandType() {
        // 根据旧数据选中对应的需求
        val oldDemandList = chosenDemandType?.split(",")
        if (oldDemandList != null) {
            oldDemandList.forEach {
                demandTypeAdapter.datas.forEachIndexed { index, configBean ->
                    if (configBean.typeId == it) {
                        gv_demand.setItemChecked(index, true)
                        return@forEach
                    }
                }
            }

            // Shows the number of checked grid items.
            tv_chosen_count.text = "(${gv_demand.checkedItemCount}/3)"
            // Checks set with setItemChecked bypass the grid's click listener, so the counter and
            // the button state are refreshed here.
            checkIsFillComplete()
        }
    }

    /*--------------------------- Events and choose dialogs --------------------------*/

    private fun editCompanyName() {
        // The company search screen uses the title label's text as its heading; the id and name it
        // returns replace the company.
        startForActivityResult(SearchConfigActivity.getCallingIntent(this,
                tv_company_name_title.text.toString(), ConfigRootId.COMPANY)) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) return@startForActivityResult
            companyId = data.getStringExtra("resultId")
            tv_company_name.text = data.getStringExtra("resultData")
            checkIsFillComplete()
        }
    }

    private fun showFinancingRoundDialog() {
        // The picker stays closed until the round list has loaded.
        if (financingRoundList == null) return

        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                // Because == and != share one precedence level and group left to right, this
                // compares two results: whether the old round is the listed-company round, and
                // whether the new one is. The chosen way is cleared only when these differ, for
                // example when the round changes from listed to non-listed, because the valid ways
                // list then changes.
                if (chosenFinancingRound != null && LISTED_COMPANY_TYPE_ID == chosenFinancingRound?.typeId != (LISTED_COMPANY_TYPE_ID == it.typeId)) {
                    chosenFinancingWays = null
                    this@PublishProjectActivity.tv_choose_financing_ways.text = null
                }
                chosenFinancingRound = it
                this@PublishProjectActivity.tv_choose_financing_round.text = it.name
                checkIsFillComplete()
            }
            data = financingRoundList
            chosenItem = chosenFinancingRound
        }.show(supportFragmentManager, "FINANCING")
    }

    private fun showFinancingWaysDialog() {
        // Which ways list applies depends on the round, so the round must be chosen first.
        if (chosenFinancingRound == null) {
            showToast("请先选择引资轮次")
            return
        }

        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenFinancingWays = it
                this@PublishProjectActivity.tv_choose_financing_ways.text = it.name
                checkIsFillComplete()
            }

            // 判断是上市公司还是非上市公司来确定融资方式数据源
            data = (if (LISTED_COMPANY_TYPE_ID == chosenFinancingRound?.typeId) {
                financingWaysType1
            } else {
                financingWaysType2
            })
            chosenItem = chosenFinancingWays
        }.show(supportFragmentManager, "FINANCING_WAYS")
    }

    private fun showListedCompanyTypeDialog() {
        // The picker stays closed until the listed-company type list has loaded.
        if (listedCompanyTypeList == null) return

        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenListedCompanyType = it
                this@PublishProjectActivity.tv_choose_listed_company_type.text = it.name
                checkIsFillComplete()
            }
            data = listedCompanyTypeList
            chosenItem = chosenListedCompanyType
        }.show(supportFragmentManager, "LISTED_COMPANY")
    }

    /*--------------------------- Common Method      --------------------------*/
    internal fun checkIsFillComplete() {
        // The listed-company type and the demand-grid selection are not part of this check, so the
        // button can be enabled without them.
        val allEmpty = (
                chosenFinancingRound == null
                        || chosenFinancingWays == null
                        || chosenIndustryId == null
                        || isEmpty(tv_company_name.text.toString())
                        || isTheseEditTextEmpty(arrayOf(
                        et_publisher_name,
                        et_position,
                        et_financing_amount,
                        et_fundraising_purpose,
                        et_core_advantages))
                )

        // Every picker, watcher and restore path ends by calling this method, so the button always
        // reflects the latest form state.
        btn_publish.isEnabled = !allEmpty
    }

    /**
     * One shared watcher serves the three fields that have no counter label of their own.
     */
    private val onTextChangedListener = object : OnTextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkIsFillComplete()
        }
    }

    companion object {
        /**
         * Opens the screen in publish mode, because "isEdit" is left unset and defaults to false.
         */
        fun getCallingIntent(context: Context, typeId: String? = null): Intent {
            return Intent(context, PublishProjectActivity::class.java)
                    .putExtra("typeId", typeId)
        }

        /**
         * Sets the edit flag read in onCreate and the post id that objectId reads lazily for
         * loading and saving.
         */
        fun getEditIntent(context: Context, objectId: String?): Intent {
            return Intent(context, PublishProjectActivity::class.java).apply {
                putExtra("isEdit", true)
                putExtra("objectId", objectId)
            }
        }
    }
}
