/*
 * Drives a form for publishing a new company demand or editing one. The user picks a company
 * target type, and onChooseTarget swaps in that type's section and reloads a demand-type grid,
 * while pickers fill in the per-type selections. Option lists come in two kinds: fixed lists from
 * providers, and nullable lists that setDemandTypeGrid requests through the config and demand view
 * models, whose observers cache them by tag. Every selection or text change calls
 * checkIsFillComplete, which enables the publish button once the required fields are filled.
 * publish then builds a PublishDemandBody and sends it as a new post, or as a modification when
 * opened through getEditIntent, in which case initOldData first refills the form from stored
 * details.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.CantStartWithZeroWatcher
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.body.PublishDemandBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.viewmodel.common.GetCompanyDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isTheseEditTextEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_publish_demand.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener itself, so every picker label registered in initListener funnels
 * into the single onClick dispatch, which branches on the view id.
 */
class PublishDemandActivity : BasePublishActivity(R.layout.activity_publish_demand), View.OnClickListener {

    /*list数据*/
    /**
     * 公司目标类型
     */
    private val companyTargetList: List<ConfigBean> by lazy { CompanyTargetListProvider() }

    /**
     * 合并与收购交易类别
     */
    private val dealCategoryList: List<ConfigBean> by lazy { DealCategoryListProvider() }

    /**
     * 交易方式类型
     */
    private val dealTypeList: List<ConfigBean> by lazy { DealTypeListProvider() }

    /**
     * 标的性质
     */
    private val natureTypeList: List<ConfigBean> by lazy { NatureTypeListProvider() }

    /**
     * 重大重组 025级-大类
     */
    private val restructuringList: List<ConfigBean> by lazy { RestructuringListProvider() } //重大重组

    /**
     * 重组子类型 038级
     */
    private var subReorganizationList: List<ConfigBean>? = null

    /**
     * 并购子类型 037级
     */
    private var subRestructuringList: List<ConfigBean>? = null

    /**
     * 上市类型 022级
     */
    private var listedTypeList: List<ConfigBean>? = null

    /**
     * 营业收入 023级
     */
    private var incomeRangeList: List<ConfigBean>? = null //营业收入
    /**
     * 净利润 024级
     */
    private var netIncomeRangeList: List<ConfigBean>? = null
    /**
     * 估值范围 026级
     */
    private var valuationList: List<ConfigBean>? = null
    /**
     * 融资轮次 027级
     */
    private var financingRoundList: List<ConfigBean>? = null
    /**
     * 募资方式 047级
     */
    private var financingWaysList: List<ConfigBean>? = null
    /**
     * 拟上市公司 046级
     */
    private var listedCompanyTypeList: List<ConfigBean>? = null

    /**
     * 融资需求类型 020001
     */
    private var financingDemandTypeList: List<ConfigBean>? = null

    /**
     * 上市公司需求类型 020002
     */
    private var listedDemandTypeList: List<ConfigBean>? = null

    /**
     * 企业需求类型 020003
     */
    private var acquirerDemandTypeList: List<ConfigBean>? = null
    /**
     * Cached demand types for deal category "2"; acquirerDemandTypeList above holds category "1".
     * As with the other demand caches, null means not loaded yet, and setDemandTypeGrid sends a
     * request only in that case.
     */
    private var transferorDemandTypeList: List<ConfigBean>? = null

    /**
     * 资产/股权收购类型 020004
     */
    private var restructuringDemandTypeList: List<ConfigBean>? = null

    /**
     * 已选数据
     */
    internal var chosenTarget: ConfigBean? = null
    /**
     * Current picker selections. Each one is set by its picker or by initOldData.
     * checkIsFillComplete reads them to decide completeness, and publish reads them for their
     * typeId. They stay null until something is chosen.
     */
    private var chosenFinancingRound: ConfigBean? = null
    private var chosenListedType: ConfigBean? = null
    private var chosenFinancingWays: ConfigBean? = null
    private var chosenListedCompanyType: ConfigBean? = null
    private var chosenIncomeRange: ConfigBean? = null
    private var chosenNetIncomeRange: ConfigBean? = null
    /**
     * Shared by all three valuation pickers (listed, M&A and restructuring). A value picked under
     * one target type therefore stays chosen after switching to another type, because
     * onChooseTarget does not reset it.
     */
    private var chosenValuationRange: ConfigBean? = null
    /**
     * Its typeId "1" or "2" selects the acquirer or transferor demand cache, and decides whether a
     * target industry is required and sent.
     */
    private var chosenDealCategory: ConfigBean? = null
    private var chosenDealType: ConfigBean? = null
    /**
     * Reset to null whenever the restructuring type changes, because its options depend on that
     * type.
     */
    private var chosenSubRestructuringType: ConfigBean? = null
    private var chosenRestructuringType: ConfigBean? = null
    private var chosenNature: ConfigBean? = null

    /**
     * Created in initDemandGrid. It must exist before setDemandTypeGrid, publish or the demand
     * observer touch it, which is why onCreate calls initDemandGrid before initViewModel and
     * initDefaultTarget.
     */
    private lateinit var demandTypeAdapter: BaseListAdapter<ConfigBean> //企业需求

    /**
     * Demand typeId whose check toggles the common financing amount section. While that section is
     * visible, publish sends its amount and checkIsFillComplete requires it.
     */
    val BRING_IN_CAPITAL = "021001"

    /**
     * 已选需求类型
     */
    private var chosenDemandType: String? = null
    /**
     * Set from the target-industry picker, or from old data. It is sent as expectIndustry only for
     * deal category "1", and only then is it required.
     */
    private var chosenTargetIndustryId: String? = null
    /**
     * Set from either common industry picker or from old data. publish dereferences it with !!,
     * and checkIsFillComplete keeps the button disabled while it is empty.
     */
    private var chosenIndustryId: String? = null

    /**
     * Each view model is observed once in initViewModel, and responses come back tagged with the
     * id that was requested, which the observers use for routing.
     */
    private val configViewModel: GetConfigViewModel by viewModel()
    private val demandTypeViewModel: GetCompanyDemandViewModel by viewModel() //需求类型
    private val publishDemandViewModel: PublishDemandViewModel by viewModel()
    private val publishedDetailsViewModel: PublishedDetailsViewModel by viewModel()

    /**
     * Only getEditIntent puts this extra, so it is null for a fresh publish. In edit mode it feeds
     * the details request, publish.id and the modify event.
     */
    private val objectId by lazy { intent.getStringExtra(KEY_OBJECT_ID) } //内容Id

    /**
     * One listener shared by several amount and ratio inputs, so any edit in them re-runs the
     * completeness check.
     */
    private val onTextChangedListener = object : OnTextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkIsFillComplete()
        }
    }

    companion object {
        private const val KEY_OBJECT_ID = "objectId"
        private const val KEY_TYPE_ID = "typeId"

        /**
         * Opens a fresh publish form. A non-null typeId preselects the matching company target in
         * initDefaultTarget; null leaves the target unchosen.
         */
        fun getCallingIntent(context: Context, typeId: String? = null): Intent {
            val intent = Intent(context, PublishDemandActivity::class.java)
            intent.putExtra(KEY_TYPE_ID, typeId)
            return intent
        }

        /**
         * Opens the form in edit mode. The literal "isEdit" key used here must match the one read
         * in onCreate.
         */
        fun getEditIntent(context: Context, objectId: String?): Intent {
            val intent = Intent(context, PublishDemandActivity::class.java)
            intent.putExtra("isEdit", true)
            intent.putExtra(KEY_OBJECT_ID, objectId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag already holds the intent's value while the base
        // class runs its own onCreate.
        isEdit = intent.getBooleanExtra("isEdit", false)
        super.onCreate(savedInstanceState)
        if (isEdit) {
            findViewById<TextView>(R.id.tv_title).setText(R.string.modify_company_demands)
            findViewById<Button>(R.id.btn_publish).setText(R.string.save)
        } else {
            findViewById<TextView>(R.id.tv_title).setText(R.string.publish_demands)
        }
        //屏蔽表情
        findViewById<EditText>(R.id.et_core_advantages).disableEmoji()
        // Order matters here: initDemandGrid creates demandTypeAdapter, which the observers set up
        // by initViewModel and initDefaultTarget (through onChooseTarget and setDemandTypeGrid)
        // both use.
        initListener()
        initDemandGrid()
        initViewModel() //初始化器
        initDefaultTarget()
    }

    override fun initUserProfileLayout() {
        // Renames the entry at index 1 before the base class builds its layout, so
        // userProfileTipList must hold at least two entries.
        userProfileTipList[1].name = "单位信息"
        super.initUserProfileLayout()
    }

    /**
     * 初始化默认类型
     */
    private fun initDefaultTarget() {
        // Nothing happens when the extra is absent or empty, or when no target has that typeId;
        // the first match wins. Unlike the picker path, no completeness check runs here.
        val typeId = intent.getStringExtra(KEY_TYPE_ID)
        if (!typeId.isEmpty()) {
            companyTargetList.forEach {
                if (it.typeId == typeId) {
                    onChooseTarget(it) //设置默认类型
                    return
                }
            }
        }
    }

    /**
     * 发布的具体实现
     */
    override fun publish() {
        // The loading indicator stays shown until publishDemandViewModel's observer reports back
        // and calls dismissLoading, on success or failure.
        showLoading() //开始发布
        //已选需求类型
        val list = ArrayList<String?>()
        // checkedItemPositions maps grid positions to checked flags and can keep false entries for
        // unchecked items, so only true values count. Example: positions 0 and 2 checked, with
        // typeIds A and C, give userRequirements "A,C".
        gv_demand.checkedItemPositions.size().also { size ->
            for (i in 0 until size) {
                if (gv_demand.checkedItemPositions.valueAt(i)) {
                    val index = gv_demand.checkedItemPositions.keyAt(i)
                    list.add(demandTypeAdapter.getItem(index).typeId)
                }
            }
        }
        val userRequirements = list.joinToString(",")
        val userProfile = getChosenUserProfile()
        // chosenTarget and chosenIndustryId are forced with !!, so this throws if either is null.
        // checkIsFillComplete enables the button only once a target is chosen and the industry id
        // is non-empty. A missing publish method falls back to "1".
        val publish = PublishDemandBody(
            chosenTarget?.typeId!!,
            userRequirements,
            chosenIndustryId!!,
            et_core_advantages.getTextString() ?: "",
            null,
            getMediaType(),
            chosenPublishMethod?.typeId ?: "1",
            isDisplay(userProfile, "1"),
            isDisplay(userProfile, "2"),
            isDisplay(userProfile, "4"),
            isDisplay(userProfile, "5")
        )
        // Only the fields of the chosen target type are added. The three non-financing branches
        // send the common financing amount only while its section is visible, which is driven by
        // the BRING_IN_CAPITAL check.
        when (chosenTarget?.typeId) {
            CompanyTargetType.FINANCING -> { //融资
                publish.investStage = chosenFinancingRound?.typeId
                publish.increaseCapital = et_financing_amount.getTextString()
                publish.fundUsage = et_fundraising_purpose.getTextString()
                publish.increaseApproach = chosenFinancingWays?.typeId
                publish.stockMarket = chosenListedCompanyType?.typeId
            }
            //上市公司
            CompanyTargetType.LISTED -> {
                publish.marketType = chosenListedType?.typeId //上市类型
                publish.income = chosenIncomeRange?.typeId //营业收入
                publish.netProfit = chosenNetIncomeRange?.typeId //净利润
                publish.valuation = chosenValuationRange?.typeId //估值
                if (cl_common_financing_amount.visibility == View.VISIBLE) {
                    publish.increaseCapital =
                        et_common_financing_amount.getTextString()
                }
            }

            //合并与收购
            CompanyTargetType.M_AND_A -> {
                publish.mergerType = chosenDealCategory?.typeId //交易类别
                // The target industry goes out only for deal category "1". Otherwise
                // expectIndustry is sent as null, even if an industry was picked before switching
                // category.
                publish.expectIndustry = if ("1" == chosenDealCategory?.typeId) {
                    chosenTargetIndustryId
                } else {
                    null
                }
                publish.transactionMode = chosenDealType?.typeId //交易方式
                publish.valuation = chosenValuationRange?.typeId //估值
                if (cl_common_financing_amount.visibility == View.VISIBLE) {
                    publish.increaseCapital =
                        et_common_financing_amount.getTextString()
                }
            }

            //资产/股权收购
            CompanyTargetType.RESTRUCTURING -> {
                publish.restructuring = chosenRestructuringType?.typeId //重组类型
                publish.mergerSubType = chosenSubRestructuringType?.typeId //子类型
                publish.netAssets = et_net_assets.getTextString() //归属于母公司股东的净资产
                publish.valuation = chosenValuationRange?.typeId //估值
                publish.propertyRightType = chosenNature?.typeId //标的性质
                if (cl_common_financing_amount.visibility == View.VISIBLE) {
                    publish.increaseCapital =
                        et_common_financing_amount.getTextString()
                }
            }
        }
        // Edits send the object id and the media list from getMediaList. New posts send the local
        // image paths from photoAdapter plus the chosen video and file paths, each of which may be
        // null.
        if (isEdit) {
            publish.id = objectId
            publishDemandViewModel.modify(
                publish,
                getMediaList() as MutableList<MediaBean>?
            )
        } else {
            publishDemandViewModel.publish(
                publish,
                photoAdapter.datas.map { it.originalPath }, //图片列表
                chosenVideo?.originalPath, //视频路径
                chosenFile?.originalPath //文件路径
            )
        }
    }

    /**
     * 初始化控件监听
     */
    private fun initListener() {
        tv_choose_company_target.setOnClickListener(this)
        tv_choose_financing_round.setOnClickListener(this)
        tv_choose_financing_ways.setOnClickListener(this)
        tv_choose_listed_company_type.setOnClickListener(this)
        tv_choose_listed_type.setOnClickListener(this)
        tv_choose_income.setOnClickListener(this)
        tv_choose_net_income.setOnClickListener(this)
        tv_choose_valuation.setOnClickListener(this)
        tv_choose_target_valuation.setOnClickListener(this)
        tv_choose_restructuring_valuation.setOnClickListener(this)
        tv_choose_deal_category.setOnClickListener(this)
        tv_choose_target_industry.setOnClickListener(this)
        tv_choose_deal_type.setOnClickListener(this)
        tv_choose_restructuring_category.setOnClickListener(this)
        tv_choose_sub_restructuring.setOnClickListener(this)
        tv_choose_nature.setOnClickListener(this)

        //选择行业
        tv_industry.setOnClickListener(this)
        tv_common_industry.setOnClickListener(this)

        //文本变化
        et_target_valuation.addTextChangedListener(onTextChangedListener)
        // Each amount field gets both the shared completeness listener and a
        // CantStartWithZeroWatcher, so the check also runs after that watcher's edits.
        et_target_valuation.addTextChangedListener(CantStartWithZeroWatcher())
        et_net_assets.addTextChangedListener(onTextChangedListener)
        et_net_assets.addTextChangedListener(CantStartWithZeroWatcher())
        et_restructuring_valuation.addTextChangedListener(onTextChangedListener)
        et_restructuring_valuation.addTextChangedListener(CantStartWithZeroWatcher())
        et_common_financing_amount.addTextChangedListener(onTextChangedListener)
        et_common_financing_amount.addTextChangedListener(CantStartWithZeroWatcher())

        //股权限制
        et_equity_ratio.addTextChangedListener(onTextChangedListener)
        et_equity_ratio.addTextChangedListener(CantStartWithZeroWatcher())

        // Updates the live length counter, then re-checks completeness. Example: 12 typed
        // characters show "12/40".
        et_core_advantages.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_core_advantages_count.text = "${s?.length}/40"
                checkIsFillComplete()
            }
        })

        et_fundraising_purpose.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same pattern as the core advantages counter, with parentheses. Example: 5
                // characters show "(5/16)".
                tv_fundraising_purpose_count.text = "(${s?.length}/16)"
                checkIsFillComplete()
            }
        })
    }

    /**
     * A null view or an id not listed below falls through without action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_choose_company_target -> showChooseTargetDialog()
            R.id.tv_choose_financing_round -> showFinancingRoundDialog()
            R.id.tv_choose_financing_ways -> showFinancingWaysDialog()
            R.id.tv_choose_listed_company_type -> showListedCompanyTypeDialog()
            R.id.tv_choose_listed_type -> showListedTypeDialog()
            R.id.tv_choose_income -> showIncomeRangeDialog()
            R.id.tv_choose_net_income -> showNetIncomeRangeDialog()
            // The three valuation labels share one picker and one chosenValuationRange. They
            // differ only in which TextView receives the picked name.
            R.id.tv_choose_valuation -> showValuationRangeDialog(tv_choose_valuation)
            R.id.tv_choose_target_valuation -> showValuationRangeDialog(tv_choose_target_valuation)
            R.id.tv_choose_restructuring_valuation -> showValuationRangeDialog(
                tv_choose_restructuring_valuation
            )
            R.id.tv_choose_deal_category -> showChooseDealCategoryDialog()
            // Opens the two-level industry picker. Only RESULT_OK with non-null data is used.
            // Missing extras become empty strings, and the result becomes the M&A target industry,
            // separate from chosenIndustryId.
            R.id.tv_choose_target_industry -> {
                startForActivityResult(
                    TwoLevelConfigActivity.getCallingIntent(
                        this,
                        "所属行业",
                        ConfigRootId.INDUSTRY_MULTI_LEVEL
                    )
                ) { resultCode, data ->
                    if (Activity.RESULT_OK == resultCode) {
                        data?.let { intent ->
                            val chosenIndustry =
                                ConfigBean(intent.getStringExtra("resultData").orEmpty(), intent.getStringExtra("resultId").orEmpty())
                            chosenTargetIndustryId = chosenIndustry?.typeId //选中的行业编号
                            tv_choose_target_industry.text = chosenIndustry?.name
                            checkIsFillComplete()
                        }
                    }
                }
            }
            R.id.tv_choose_deal_type -> showDealTypeDialog()
            R.id.tv_choose_restructuring_category -> chooseRestructuringTypeDialog()
            R.id.tv_choose_sub_restructuring -> chooseSubRestructuringDialog()
            R.id.tv_choose_nature -> chooseNatureDialog()

            // Both common industry labels open the same picker and write the same
            // chosenIndustryId. Both labels get the name, so they stay in sync whichever one is
            // visible.
            R.id.tv_common_industry, R.id.tv_industry -> {
                startForActivityResult(
                    TwoLevelConfigActivity.getCallingIntent(
                        this,
                        "所属行业",
                        ConfigRootId.INDUSTRY_MULTI_LEVEL
                    )
                ) { resultCode, data ->
                    if (Activity.RESULT_OK == resultCode) {
                        data?.let { intent ->
                            val chosenIndustry =
                                ConfigBean(intent.getStringExtra("resultData").orEmpty(), intent.getStringExtra("resultId").orEmpty())
                            chosenIndustryId = chosenIndustry?.typeId //选中的行业编号
                            tv_industry.text = chosenIndustry?.name
                            tv_common_industry.text = chosenIndustry?.name
                            checkIsFillComplete()
                        }
                    }
                }
            }
        }
    }

    /**
     * 资产股权收购选择标的性质
     */
    private fun chooseNatureDialog() {
        // Picker pattern used throughout this class: the choose listener stores the selection,
        // updates its label and re-checks completeness, while chosenItem preselects the current
        // choice.
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenNature = it
                this@PublishDemandActivity.tv_choose_nature.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = natureTypeList
        dialog.chosenItem = chosenNature
        dialog.show(supportFragmentManager, "NATURE")
    }

    /**
     * 资产股权收购重大重组选择
     * 1. 并购子类型
     * 1. 需求类型
     */
    private fun chooseRestructuringTypeDialog() {
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener { onChooseRestructuringType(it) }
        }
        dialog.data = restructuringList
        dialog.chosenItem = chosenRestructuringType
        dialog.show(supportFragmentManager, "RESTRUCTURING")
    }

    /**
     * Choosing a restructuring type invalidates what depends on it. The cached demand list is
     * dropped so that setDemandTypeGrid fetches one for the new type, and the sub type is cleared.
     * Example: a type named X gives the title "X类型" and the hint "请选择X类型".
     */
    private fun onChooseRestructuringType(it: ConfigBean) {
        restructuringDemandTypeList = null
        chosenRestructuringType = it
        tv_choose_restructuring_category.text = it.name
        cl_demand_type.visibility = View.VISIBLE
        tv_sub_restructuring_title.text = it.name + "类型" //设置并购子类型描述
        tv_choose_sub_restructuring.hint = "请选择${tv_sub_restructuring_title.text}"
        cl_sub_restructuring.visibility = View.VISIBLE
        //重置二级分类
        chosenSubRestructuringType = null
        tv_choose_sub_restructuring.text = ""
        setDemandTypeGrid() //设置需求类型
        checkIsFillComplete()
    }

    private fun chooseSubRestructuringDialog() {
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                onChooseSubRestructuringType(it)
            }
        }
        // Sub options follow the chosen restructuring type. Any other type, or none, gives the
        // picker null data, and a list that has not loaded yet is also null.
        val data = when (chosenRestructuringType?.typeId) {
            TypeId.RESTRUCTURING -> subRestructuringList
            TypeId.REORGANIZATION -> subReorganizationList
            else -> null
        }
        dialog.data = data
        dialog.chosenItem = chosenSubRestructuringType
        dialog.show(supportFragmentManager, "SUB_RESTRUCTURING")
    }

    private fun onChooseSubRestructuringType(it: ConfigBean) {
        tv_choose_sub_restructuring.text = it.name
        chosenSubRestructuringType = it
        checkIsFillComplete()
    }

    /**
     * 显示交易方式
     */
    private fun showDealTypeDialog() {
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenDealType = it
                this@PublishDemandActivity.tv_choose_deal_type.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = dealTypeList
        dialog.chosenItem = chosenDealType
        dialog.show(supportFragmentManager, "DEAL_TYPE")
    }

    /**
     * 营业收入
     */
    private fun showIncomeRangeDialog() {
        // Returns silently until the config response for this list has arrived. The same guard
        // appears in every config-backed picker.
        if (null == incomeRangeList) {
            return
        }
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenIncomeRange = it
                this@PublishDemandActivity.tv_choose_income.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = incomeRangeList
        dialog.chosenItem = chosenIncomeRange
        dialog.show(supportFragmentManager, "INCOME")
    }

    /**
     * 净利润
     */
    private fun showNetIncomeRangeDialog() {
        if (null == netIncomeRangeList) {
            return
        }
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenNetIncomeRange = it
                this@PublishDemandActivity.tv_choose_net_income.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = netIncomeRangeList
        dialog.chosenItem = chosenNetIncomeRange
        dialog.show(supportFragmentManager, "NET_INCOME")
    }

    /**
     * 估值
     */
    private fun showValuationRangeDialog(textView: TextView) {
        // textView is the label that opened the picker, so the result lands on that section's
        // label while the selection itself stays shared.
        if (null == valuationList) {
            return
        }
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenValuationRange = it
                textView.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = valuationList
        dialog.chosenItem = chosenValuationRange
        dialog.show(supportFragmentManager, "VALUATION")
    }

    /*上市公司*/

    /**
     * 上市类型
     */
    private fun showListedTypeDialog() {
        if (null == listedTypeList) {
            return
        }
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenListedType = it
                this@PublishDemandActivity.tv_choose_listed_type.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = listedTypeList
        dialog.chosenItem = chosenListedType
        dialog.show(supportFragmentManager, "LISTED")
    }

    /**
     * 融资轮次
     */
    private fun showFinancingRoundDialog() {
        // Configures and shows the sheet inside one apply block; the behaviour matches the other
        // pickers.
        if (financingRoundList == null) return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenFinancingRound = it
                this@PublishDemandActivity.tv_choose_financing_round.text = it.name
                checkIsFillComplete()
            }
            data = financingRoundList
            chosenItem = chosenFinancingRound
            show(supportFragmentManager, "FINANCING")
        }
    }

    /**
     * 募资方式
     */
    private fun showFinancingWaysDialog() {
        if (financingWaysList == null) return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenFinancingWays = it
                this@PublishDemandActivity.tv_choose_financing_ways.text = it.name
                checkIsFillComplete()
            }
            data = financingWaysList
            chosenItem = chosenFinancingWays
            show(supportFragmentManager, "FINANCING_WAYS")
        }
    }

    /**
     * 拟上市公司
     */
    private fun showListedCompanyTypeDialog() {
        if (listedCompanyTypeList == null) return
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenListedCompanyType = it
                this@PublishDemandActivity.tv_choose_listed_company_type.text = it.name
                checkIsFillComplete()
            }
        }
        dialog.data = listedCompanyTypeList
        dialog.chosenItem = chosenListedCompanyType
        dialog.show(supportFragmentManager, "LISTED_COMPANY")
    }

    /**
     * 并购与收购选择交易类别
     */
    private fun showChooseDealCategoryDialog() {
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener { onChooseDealCategory(it) }
        }
        dialog.data = dealCategoryList
        dialog.chosenItem = chosenDealCategory
        dialog.show(supportFragmentManager, "DealCategory")
    }

    /**
     * Category "1" shows the target-industry row and buyer wording, and "2" hides that row; any
     * other id leaves both unchanged. The common financing amount is hidden because
     * setDemandTypeGrid clears every grid choice, including BRING_IN_CAPITAL.
     */
    private fun onChooseDealCategory(it: ConfigBean) {
        chosenDealCategory = it
        tv_choose_deal_category.text = it.name
        cl_valuation.visibility = View.VISIBLE //显示估值
        //如果是买方
        when (it.typeId) {
            "1" -> {
                cl_target_industry.visibility = View.VISIBLE //显示想要并购的行业
                tv_target_valuation_title.text = "拟并购标的估值"
            }
            "2" -> {
                cl_target_industry.visibility = View.GONE //屏蔽想要并购的行业描述
                tv_target_valuation_title.text = "转让标的估值"
            }
        }
        cl_demand_type.visibility = View.VISIBLE //显示需求类型
        cl_common_financing_amount.visibility = View.GONE // 隐藏引入资本需求
        //重置需求类型
        setDemandTypeGrid()
        checkIsFillComplete()
    }

    private fun showChooseTargetDialog() {
        val dialog = CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                // Re-picking an equal target is ignored, so the grid choices and section state are
                // not reset.
                if (it != chosenTarget) { //如果相等直接不进行任何操作
                    onChooseTarget(it)
                    checkIsFillComplete()
                }
            }
        }
        dialog.data = companyTargetList
        dialog.chosenItem = chosenTarget
        dialog.show(supportFragmentManager, "TARGET")
    }

    /**
     * 设置企业类型
     * 1. 设置企业类型描述
     * 1. 设置需求类型
     * 1. 切换显示界面
     */
    private fun onChooseTarget(target: ConfigBean) {
        // Must be set before setDemandTypeGrid, which picks the demand list from chosenTarget.
        chosenTarget = target
        tv_choose_company_target.text = target.name //设置企业类型描述
        setDemandTypeGrid() //设置企业需求类型
        //切换显示界面
        when (target.typeId) {
            // The chosen section is shown last because all four show functions write the common
            // industry rows and may write cl_demand_type, so the last call wins. Example: for
            // FINANCING, showListedLayout(false) hides cl_demand_type, then
            // showFinancingLayout(true) shows it again.
            CompanyTargetType.FINANCING -> { //融资
                showListedLayout(false)
                showMAndALayout(false)
                showRestructuring(false)
                showFinancingLayout(true) //显示融资环节
            }
            CompanyTargetType.LISTED -> { //上市
                showFinancingLayout(false)
                showMAndALayout(false)
                showRestructuring(false)
                showListedLayout(true) //显示上市公司
            }
            CompanyTargetType.M_AND_A -> { //并购与收购
                showFinancingLayout(false)
                showListedLayout(false)
                showRestructuring(false)
                showMAndALayout(true) //显示并购与收购
            }
            CompanyTargetType.RESTRUCTURING -> { //资产/股权收购
                showFinancingLayout(false)
                showListedLayout(false)
                showMAndALayout(false)
                showRestructuring(true) //显示重大重组
            }
        }
    }

    /**
     * 重大重组
     */
    private fun showRestructuring(visible: Boolean) {
        // The demand grid's visibility changes here only once a restructuring type exists. Before
        // that, the earlier hide calls in onChooseTarget have already left the grid hidden.
        cl_restruturing.visibility = if (visible) View.VISIBLE else View.GONE
        if (chosenRestructuringType != null) { //控制需求类型
            cl_demand_type.visibility = if (visible) View.VISIBLE else View.GONE
        }
        //控制拟投资行业
        ll_common_industry.visibility = View.GONE
        tv_common_industry.visibility = View.GONE
    }

    /**
     * 合并与收购
     */
    private fun showMAndALayout(visible: Boolean) {
        // As in showRestructuring, the grid follows this section only after a deal category has
        // been chosen.
        cl_m_and_a.visibility = if (visible) View.VISIBLE else View.GONE
        if (chosenDealCategory != null) { //控制需求类型
            cl_demand_type.visibility = if (visible) View.VISIBLE else View.GONE
        }
        //控制拟投资行业
        ll_common_industry.visibility = View.VISIBLE
        tv_common_industry.visibility = View.VISIBLE
    }

    /**
     * 上市公司
     */
    private fun showListedLayout(visible: Boolean) {
        // Listed targets need no earlier choice, so the grid always follows this section's
        // visibility.
        cl_listed_info.visibility = if (visible) View.VISIBLE else View.GONE
        cl_demand_type.visibility = if (visible) View.VISIBLE else View.GONE
        //控制拟投资行业
        ll_common_industry.visibility = View.VISIBLE
        tv_common_industry.visibility = View.VISIBLE
    }

    /**
     * 融资
     */
    private fun showFinancingLayout(visible: Boolean) {
        // The service hint stays visible for every other target, because onChooseTarget calls this
        // with false in those branches.
        cl_financing_round.visibility = if (visible) View.VISIBLE else View.GONE
        cl_demand_type.visibility = if (visible) View.VISIBLE else View.GONE
        //屏蔽融资服务提示
        tv_service_point.visibility = if (visible) View.GONE else View.VISIBLE
        // This runs on every call, whichever target is chosen, matching setDemandTypeGrid clearing
        // the BRING_IN_CAPITAL check on every target switch.
        cl_common_financing_amount.visibility = View.GONE //先把模块给藏起来
        //控制拟投资行业
        ll_common_industry.visibility = View.VISIBLE
        tv_common_industry.visibility = View.VISIBLE
    }

    /**
     * 设置企业需求类型
     */
    private fun setDemandTypeGrid() {
        // Resets the grid before deciding what to load. A cached list is shown at once; otherwise
        // the request goes out and the grid stays empty until the observer calls setItems.
        gv_demand.clearChoices() //先清空已经选择的项目
        tv_chosen_count.text = "(0/3)" //重置计数
        demandTypeAdapter.clear() //先清空原数据
        when (chosenTarget?.typeId) {
            // Related config lists are requested only alongside the first demand request for a
            // type. Once the demand list is cached, they are not requested again.
            CompanyTargetType.FINANCING -> {
                if (null == financingDemandTypeList) {
                    demandTypeViewModel.getDemand(CompanyTargetType.FINANCING)
                    //顺便请求融资轮次
                    configViewModel.getConfig(ConfigRootId.FINANCING_ROUND)
                    configViewModel.getConfig(ConfigRootId.FINANCING_WAYS) //募资方式
                    configViewModel.getConfig(ConfigRootId.LISTED_COMPANY_TYPE) //拟上市公司
                } else {
                    demandTypeAdapter.setItems(financingDemandTypeList)
                }
            }
            CompanyTargetType.LISTED -> {
                if (null == listedDemandTypeList) {
                    demandTypeViewModel.getDemand(CompanyTargetType.LISTED)
                    //顺便请求上市类型、营业收入、净利润、估值
                    configViewModel.getConfig(ConfigRootId.LISTED_TYPE)
                    configViewModel.getConfig(ConfigRootId.INCOME_RANGE)
                    configViewModel.getConfig(ConfigRootId.NET_INCOME_RANGE)
                    configViewModel.getConfig(ConfigRootId.VALUATION_RANGE)
                } else {
                    demandTypeAdapter.setItems(listedDemandTypeList)
                }
            }
            CompanyTargetType.M_AND_A -> { //并购与收购
                // With no deal category chosen yet, nothing is loaded and the grid stays empty.
                when (chosenDealCategory?.typeId) {
                    "1" -> { //企业需求类型
                        if (null == acquirerDemandTypeList) {
                            demandTypeViewModel.getDemand(
                                CompanyTargetType.M_AND_A,
                                1
                            )
                            //顺便请求估值
                            configViewModel.getConfig(ConfigRootId.VALUATION_RANGE) //估值
                        } else {
                            demandTypeAdapter.setItems(acquirerDemandTypeList)
                        }
                    }
                    "2" -> { //转让需求类型
                        if (null == transferorDemandTypeList) {
                            demandTypeViewModel.getDemand(CompanyTargetType.M_AND_A, 2)
                            //顺便请求估值
                            configViewModel.getConfig(ConfigRootId.VALUATION_RANGE) //估值
                        } else {
                            demandTypeAdapter.setItems(transferorDemandTypeList)
                        }
                    }
                }
            }
            CompanyTargetType.RESTRUCTURING -> { //资产/股权收购
                if (null == valuationList) { //这个是估值需要，所以应该先于已选择重组类型之前
                    configViewModel.getConfig(ConfigRootId.VALUATION_RANGE) //估值
                }
                // Without a restructuring type, only valuation is requested. Each sub list is
                // requested only while its cache is still null.
                if (chosenRestructuringType != null) {
                    if (null == restructuringDemandTypeList) {
                        demandTypeViewModel.getDemand(CompanyTargetType.RESTRUCTURING,null, chosenRestructuringType?.typeId)
                    } else {
                        demandTypeAdapter.setItems(restructuringDemandTypeList)
                    }
                    //设置并购子类型
                    if (TypeId.RESTRUCTURING == chosenRestructuringType?.typeId && null == subRestructuringList) {
                        configViewModel.getConfig(ConfigRootId.RESTRUCTURING) //资产/股权收购
                    }
                    if (TypeId.REORGANIZATION == chosenRestructuringType?.typeId && null == subReorganizationList) {
                        configViewModel.getConfig(ConfigRootId.REORGANIZATION) //上市公司收购
                    }
                }
            }
        }
    }

    /**
     * 初始化需求类型网格
     */
    private fun initDemandGrid() {
        // Selections live in the grid's checked state rather than in the adapter; publish and
        // initOldDemandType read that state.
        demandTypeAdapter = DemandGridAdapter(this)
        gv_demand.adapter = demandTypeAdapter
        /*单击的时候进行限制三个*/
        gv_demand.setOnItemClickListener { _, view, position, _ ->
            val count = gv_demand.checkedItemCount
            // checkedItemCount already includes the item just clicked, so a fourth check gives 4
            // and is undone. The counter then still reads "(3/3)".
            if (count > 3) {
                gv_demand.setItemChecked(position, false)
            } else {
                //如果勾选了融资类型名称，显示募资标签
                if (BRING_IN_CAPITAL == demandTypeAdapter.getItem(position)?.typeId) {
                    // For BRING_IN_CAPITAL, the amount section follows the clicked view's
                    // activated flag: shown when activated, hidden otherwise.
                    cl_common_financing_amount.visibility =
                        if (!view.isActivated) View.GONE else View.VISIBLE
                }
            }
            tv_chosen_count.text = "(${gv_demand.checkedItemCount}/3)"
            checkIsFillComplete()
        }

    }

    private fun initViewModel() {
        //如果是编辑页面获取旧数据
        if (isEdit) {
            // The observer is registered before getDemand is called. Only a successful response
            // that carries data refills the form.
            publishedDetailsViewModel.observe(this) {
                if (it.isOk) {
                    it.data?.let { oldData -> initOldData(oldData) }
                }
            }
            objectId?.let { publishedDetailsViewModel.getDemand(it) }
        }
        // Config responses are routed by tag into the nullable lists, and tags not listed here are
        // ignored. A failure only shows a toast, leaving its list null, so its picker keeps
        // returning early.
        configViewModel.observe(this) {
            if (it.isOk) {
                when (it.tag) {
                    ConfigRootId.LISTED_TYPE -> listedTypeList = it.data
                    ConfigRootId.INCOME_RANGE -> incomeRangeList = it.data
                    ConfigRootId.NET_INCOME_RANGE -> netIncomeRangeList = it.data
                    ConfigRootId.VALUATION_RANGE -> valuationList = it.data
                    ConfigRootId.FINANCING_ROUND -> financingRoundList = it.data
                    ConfigRootId.RESTRUCTURING -> subRestructuringList = it.data
                    ConfigRootId.REORGANIZATION -> subReorganizationList = it.data
                    ConfigRootId.LISTED_COMPANY_TYPE -> listedCompanyTypeList = it.data
                    ConfigRootId.FINANCING_WAYS -> financingWaysList = it.data
                }
            } else {
                showToast(it.msg)
            }
        }
        // M_AND_A responses are cached under whichever deal category is chosen when the response
        // arrives. Every successful response replaces the grid items, then re-applies the stored
        // edit selection; chosenDemandType is not cleared afterwards.
        demandTypeViewModel.observe(this) {
            if (it.isOk) {
                when (it.tag) {
                    CompanyTargetType.FINANCING -> { //融资需求类型
                        financingDemandTypeList = it.data
                    }
                    CompanyTargetType.LISTED -> { //上市公司类型
                        listedDemandTypeList = it.data
                    }
                    CompanyTargetType.M_AND_A -> { //交易类型
                        when (chosenDealCategory?.typeId) {
                            "1" -> {
                                acquirerDemandTypeList = it.data
                            }
                            "2" -> {
                                transferorDemandTypeList = it.data
                            }
                        }
                    }
                    CompanyTargetType.RESTRUCTURING -> { //重大重组
                        restructuringDemandTypeList = it.data
                    }
                }
                demandTypeAdapter.setItems(it.data)
                //判断旧数据是否记录了已选的需求类型
                if (chosenDemandType != null) {
                    initOldDemandType()
                }
            }

        }
        // On success, the toast depends on media type. Type 1 with a video certificate starts
        // UploadVideoService with the chosen video path, type 3 shows the file-review message, and
        // any other type shows plain success. Edits then post the modify event before finishing.
        publishDemandViewModel.observe(this) {
            if (it.isOk) {
                /*如果是视频动态 并且选择了视频 那么需要提示用户需要在执行上传的操作*/
                if (getMediaType() == 1
                    && publishDemandViewModel.videoCertificate != null
                ) {
                    showToast(
                        "视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。" +
                                "视频审核通过后可见。",
                        Toast.LENGTH_LONG
                    )
                    startService(
                        UploadVideoService.getCallingIntent(
                            this,
                            publishDemandViewModel.videoCertificate,
                            chosenVideo?.originalPath
                        )
                    )
                } else if (getMediaType() == 3) {
                    showToast("发布成功，文件审核通过后可见。")
                } else {
                    showToast("发布成功")
                }
                if (isEdit) { //编辑成功
                    // objectId is forced with !!; in edit mode it comes from getEditIntent.
                    Bus.post(OnModifyPublishedContextEvent(objectId!!, ObjectType.DEMAND))
                }
                finish()
            } else {
                showToast(it.msg)
            }
            dismissLoading() //关闭进度提示框
        }
    }

    /**
     * 初始化旧数据
     */
    private fun initOldData(oldData: PublishedDetailsBean) {
        // Goes through onChooseTarget so sections switch and the demand grid loads exactly as for
        // a user choice. The per-type fields are then filled from the stored names and ids.
        onChooseTarget(
            ConfigBean(
                name = oldData.typeName,
                typeId = oldData.type
            )
        )
        when (oldData.type) { //企业类型
            CompanyTargetType.FINANCING -> { //融资
                chosenFinancingRound = ConfigBean(
                    name = oldData.commonCardVo.investStage,
                    typeId = oldData.investStageType
                )
                tv_choose_financing_round.text = chosenFinancingRound?.name //融资轮次
                et_financing_amount.setText(oldData.commonCardVo.increaseCapital) //融资金额
                et_fundraising_purpose.setText(oldData.commonCardVo.fundUsage) //融资用途
                // Financing ways and listed company type are restored only when the isEmpty check
                // over id and name passes; the !! conversions below rely on that check.
                if (!isEmpty(
                        oldData.commonCardVo.increaseApproach,
                        oldData.commonCardVo.increaseApproachName
                    )
                ) {
                    chosenFinancingWays = ConfigBean(
                        name = oldData.commonCardVo.increaseApproachName!!,
                        typeId = oldData.commonCardVo.increaseApproach!!
                    )
                    tv_choose_financing_ways.text = chosenFinancingWays?.name //募资方式
                }
                //是否有拟上市公司
                if (!isEmpty(
                        oldData.commonCardVo.stockMarket,
                        oldData.commonCardVo.stockMarketName
                    )
                ) {
                    chosenListedCompanyType = ConfigBean(
                        name = oldData.commonCardVo.stockMarketName!!,
                        typeId = oldData.commonCardVo.stockMarket!!
                    )
                    tv_choose_listed_company_type.text =
                        chosenListedCompanyType?.name //拟上市公司
                }
            }
            CompanyTargetType.LISTED -> { //上市
                chosenListedType = ConfigBean(
                    name = oldData.commonCardVo.marketType,
                    typeId = oldData.marketType
                )
                tv_choose_listed_type.text = chosenListedType?.name //上市类型
                chosenIncomeRange =
                    ConfigBean(name = oldData.commonCardVo.income, typeId = oldData.income)
                tv_choose_income.text = chosenIncomeRange?.name //营收范围
                chosenNetIncomeRange = ConfigBean(
                    name = oldData.commonCardVo.netProfit,
                    typeId = oldData.netProfit
                )
                tv_choose_net_income.text = chosenNetIncomeRange?.name //归母净利润
                chosenValuationRange = ConfigBean(
                    name = oldData.commonCardVo.valuation,
                    typeId = oldData.valuation
                )
                tv_choose_valuation.text = chosenValuationRange?.name //估值范围
            }
            CompanyTargetType.M_AND_A -> { //并购与收购
                // mergerType "1" and "2" map to dealCategoryList[0] and [1]. onChooseDealCategory
                // then loads the matching demand list and shows the category's rows. Any other
                // value leaves no category chosen.
                when (oldData.commonCardVo.mergerType) {
                    "1" -> {
                        // Runs before the target industry is restored. Because
                        // onChooseDealCategory does not touch chosenTargetIndustryId, the values
                        // set next survive.
                        onChooseDealCategory(dealCategoryList[0]) //买方
                        chosenTargetIndustryId = oldData.expectIndustry //买方特有的东西
                        tv_choose_target_industry.text = oldData.commonCardVo.expectIndustry
                    }
                    "2" -> {
                        onChooseDealCategory(dealCategoryList[1]) //卖方
                    }
                }
                chosenDealType = ConfigBean(
                    name = oldData.commonCardVo.transactionModeString.orEmpty(),
                    typeId = oldData.commonCardVo.transactionMode
                )
                tv_choose_deal_type.text = chosenDealType?.name //交易方式
                chosenValuationRange = ConfigBean(
                    name = oldData.commonCardVo.valuation,
                    typeId = oldData.valuation
                )
                tv_choose_target_valuation.text = chosenValuationRange?.name //估值范围
            }
            CompanyTargetType.RESTRUCTURING -> { //资产/股权收购
                // Set here and again inside onChooseRestructuringType, which also clears the sub
                // type. So the sub type must be restored only after that call.
                chosenRestructuringType =
                    ConfigBean(oldData.commonCardVo.restructuring, oldData.restructuring)
                onChooseRestructuringType(chosenRestructuringType!!) //执行
                //并购子类型
                if (oldData.mergerSubTypeName != null) { //如果有子类型
                    chosenSubRestructuringType =
                        ConfigBean(oldData.mergerSubTypeName, oldData.mergerSubType)
                    onChooseSubRestructuringType(chosenSubRestructuringType!!)
                }
                et_net_assets.setText(oldData.commonCardVo.netAssets) //归属于母公司净资产
                chosenValuationRange = ConfigBean(
                    name = oldData.commonCardVo.valuation,
                    typeId = oldData.valuation
                )
                tv_choose_restructuring_valuation.text = chosenValuationRange?.name //估值范围
                chosenNature =
                    ConfigBean(oldData.commonCardVo.propertyRightTypeString.orEmpty(), oldData.commonCardVo.propertyRightType)
                tv_choose_nature.text = chosenNature?.name //标的性质
                tv_industry.text = oldData.commonCardVo.industry //所属行业
            }

            else -> {

            }
        }
        // Kept as the comma-separated id string. It is applied now if the grid already has child
        // views; otherwise the demand observer applies it once the items arrive.
        chosenDemandType = oldData.userRequirements
        if (gv_demand.childCount > 0) {
            initOldDemandType()
        }
        // Set for every type, but it only counts toward completeness and publish while the amount
        // section is visible.
        et_common_financing_amount.setText(oldData.commonCardVo.increaseCapital) //拟融资金额
        chosenIndustryId = oldData.industry //投资行业
        tv_common_industry.text = oldData.commonCardVo.industry //投资行业
        et_core_advantages.setText(oldData.commonCardVo.advantage) //核心优势
        // Runs last, after the type-specific and common fields have been restored.
        initOldCommonData(oldData) //初始化旧数据通用部分
    }

    /**
     * 初始化旧的需求类型
     */
    private fun initOldDemandType() {
        // Each stored id checks the first grid item with that typeId, and ids with no matching
        // item are skipped. BRING_IN_CAPITAL still shows the amount section even when its item is
        // absent.
        val keys = chosenDemandType?.split(",")
        if (keys != null) {
            keys.forEach { key ->
                for ((index, c) in demandTypeAdapter.datas.withIndex()) {
                    if (c.typeId == key) {
                        gv_demand.setItemChecked(index, true)
                        break
                    }
                }
                //如果包含引入资本，显示募资
                if (BRING_IN_CAPITAL == key) {
                    cl_common_financing_amount.visibility = View.VISIBLE
                }
            }
            // The counter shows the number of checked grid items. Example: two checked gives
            // "(2/3)".
            tv_chosen_count.text =
                "(${gv_demand.checkedItemCount}/3)"  //设置已选择数量
            checkIsFillComplete()
        }
    }

    /**
     * 检查是否填写完全，未填写完全时发布按钮不可用
     */
    fun checkIsFillComplete() {
        // Does nothing while no target is chosen, so the button keeps whatever state it already
        // had.
        chosenTarget?.let {
            //统一通过所有选项来判断 1. 类型 2. 类型特有的数据 3. 需求至少选择1个 4. 项目服务描述
            var isEdit = when (it.typeId) {
                // The local isEdit holds true when something required is missing, and it shadows
                // the activity's isEdit field. Financing needs a round plus amount and purpose
                // text, and unlike the other types it does not require a checked demand.
                CompanyTargetType.FINANCING -> { //融资
                    chosenFinancingRound == null || isTheseEditTextEmpty(
                        et_financing_amount,
                        et_fundraising_purpose
                    )
                }
                CompanyTargetType.LISTED -> { //上市
                    chosenListedType == null ||
                            chosenIncomeRange == null ||
                            chosenNetIncomeRange == null ||
                            chosenValuationRange == null
                }
                CompanyTargetType.M_AND_A -> { //并购与收购
                    // Example: buyer category "1" with deal type and valuation chosen but no
                    // target industry stays incomplete. Category "2" skips the industry check.
                    var isEmpty = chosenDealCategory == null ||
                            chosenDealType == null ||
                            chosenValuationRange == null
                    //买方还需要选择拟并购行业
                    if ("1" == chosenDealCategory?.typeId) {
                        isEmpty = isEmpty || chosenTargetIndustryId.isEmpty()
                    }
                    isEmpty
                }
                CompanyTargetType.RESTRUCTURING -> { //资产/股权收购
                    // Restructuring needs a type, a sub type and a nature before the net assets
                    // text and valuation are checked.
                    if (chosenRestructuringType == null || chosenSubRestructuringType == null || chosenNature == null) {
                        true
                    } else {
                        isTheseEditTextEmpty(et_net_assets) || chosenValuationRange == null
                    }
                }
                else -> {
                    // Unknown target ids add no type-specific requirement.
                    false
                }
            }
            //如果引入资本这个标签已经显示，那么对应输入框也要作出检查
            if (cl_common_financing_amount.visibility == View.VISIBLE) {
                // A visible amount section adds its input to the requirements, whichever target is
                // chosen.
                isEdit = isEdit || isThisEditTextEmpty(et_common_financing_amount)
            }
            //内容填写是否完整检查
            if (chosenTarget?.typeId != null && CompanyTargetType.FINANCING != chosenTarget?.typeId) {
                // Every target except FINANCING needs at least one checked demand.
                isEdit = isEdit || gv_demand.checkedItemCount == 0
            }
            // The industry id and core advantages text are required for all types. The button is
            // enabled only when nothing at all is missing.
            btn_publish.isEnabled =
                !(isEdit || chosenIndustryId.isEmpty() || isThisEditTextEmpty(
                    et_core_advantages
                ))
        }
    }
}
