/*
 * Lets the user publish a new cooperation intention, or edit an existing one when an id argument
 * is given. The chosen category drives which labels show, whether the financing block is visible,
 * which industry picker opens and which fields are sent. Picker options come from four config
 * requests that must finish before their sheets open. Chosen values live in fields alongside the
 * text in the edit boxes. Each edit or pick calls checkIsFillComplete to enable the commit button,
 * and the commit calls publish or modify and then opens the results screen.
 */
package com.obrazo.capitalmanagement.ui.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CommitCooperationIntentionEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.CooperationIntentionBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.ChooseProvinceActivity
import com.obrazo.capitalmanagement.ui.common.ChooseThirdLevelIndustryActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerPopupWindow
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.m_and_a.popup.ChooseListedCompanyPopupWindow
import com.obrazo.capitalmanagement.ui.mine.edit.ChooseInvestmentDirectionActivity
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isTheseEditTextEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.fragment_publish_cooperation_intention.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Handles clicks for every picker row and the commit button through onClick.
 */
class PublishCooperationIntentionFragment : BaseFragment(R.layout.fragment_publish_cooperation_intention),
    View.OnClickListener {
    private val cooperationIntentionViewModel by viewModel<CooperationIntentionViewModel>()
    private val cooperationIntentionDetailsViewModel by viewModel<CooperationIntentionDetailsViewModel>()
    /**
     * Created on first use in showChooseSubjectCategoryDialog and reused after that, so the popup
     * keeps its highlighted item between openings.
     */
    private var subjectCategoryPopupWindow: CommonPickerPopupWindow<ConfigBean>? = null
    private var valuationRangePopupWindow: CommonPickerPopupWindow<ConfigBean>? = null
    private var subjectCategoryDialog: CommonPickerSheet<ConfigBean>? = null
    private var incomeRangePopupWindow: CommonPickerPopupWindow<ConfigBean>? = null
    private val searchViewModel by viewModel<HomePageSearchByTypeViewModel>()
    private val configViewModel by viewModel<GetConfigViewModel>()
    /**
     * The two categories that use the financing block: amount, stage and investment direction.
     */
    private val financingTypes =
        mutableListOf(CooperationIntentType.TYPE_FINANCING, CooperationIntentType.TYPE_INVESTMENT)
    /**
     * True for TYPE_FINANCING and TYPE_INVESTMENT, false for any other value and for null.
     */
    private val isFinancingType: Boolean
        get() = financingTypes.contains(chosenSubjectCategory)
    /**
     * Options for the category picker. TYPE_INVESTMENT is not offered here, so it can only come
     * from the "type" argument or from loaded details.
     */
    private val typeList = mutableListOf(
        ConfigBean("引进资本", CooperationIntentType.TYPE_FINANCING),
        ConfigBean("并购企业", CooperationIntentType.TYPE_MERGE),
        ConfigBean("转让企业", CooperationIntentType.TYPE_TRANSFER)
    )
    /**
     * These four stay null until their config request succeeds, and each picker does nothing while
     * its list is null.
     */
    private var incomeRangeList: List<ConfigBean>? = null
    private var financingAmountList: List<ConfigBean>? = null
    private var financingStepList: List<ConfigBean>? = null
    private var valuationList: List<ConfigBean>? = null
    /**
     * A null or empty id means a new intention; any other value switches loading and commit to
     * edit mode.
     */
    private val argumentId by lazy { arguments?.getString("id") }
    /**
     * On a pick it stores the company id, then sets the name with the "ignore" tag so the text
     * watcher keeps that id instead of clearing it and searching again. The cursor is moved to the
     * end of the name.
     */
    private val chooseListedCompanyPopupWindow by lazy {
        ChooseListedCompanyPopupWindow(requireContext()).apply {
            onItemClick = {
                chosenCompanyId = it.id
                et_company_name.tag = "ignore"
                et_company_name.setText(it.name)
                et_company_name.setSelection(it.name.length)
                et_company_name.tag = null
            }
        }
    }

    /**
     * Category type id, such as TYPE_FINANCING. It is read by setupUI, isFinancingType, onClick
     * and checkIsFillComplete.
     */
    private var chosenSubjectCategory: String? = null
    private var chosenFinancingAmount: ConfigBean? = null
    private var chosenFinancingStep: ConfigBean? = null

    private var chosenProvinceId: String? = null
    /**
     * Industry id from the investment-direction picker, used only by financing types.
     * chosenIndustryId holds the pick for the other types, so switching category keeps both.
     */
    private var chosenInvestmentDirectionId: String? = null
    private var chosenValuationRange: ConfigBean? = null
    private var chosenIncomeRange: ConfigBean? = null
    private var chosenCityId: String? = null
    private var chosenIndustryId: String? = null
    /**
     * Null whenever the company name was typed by hand rather than picked or loaded.
     */
    internal var chosenCompanyId: String? = null

    companion object {
        /**
         * Pass a null id to publish a new intention; type sets the starting category before any
         * details load.
         */
        fun newInstance(id: String?, type: String) =
            PublishCooperationIntentionFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("type", type)
                }
            }
    }

    override fun initView(view: View) {
        // The category must be set before setupUI so the first layout matches the type passed in.
        chosenSubjectCategory = arguments?.getString("type")
        setupUI()
        initListener()
        initViewModel()
    }

    private fun initViewModel() {
        // Search results fill the company suggestion popup under the name box.
        searchViewModel.observe(this) {
            if (it.isOk()) {
                chooseListedCompanyPopupWindow.setAssociativeList(it.data!!, et_company_name)
            } else {
                it.msg.showToast()
            }
        }
        // All four config requests share one observer and are told apart by tag. The observer is
        // registered before the requests below so every reply is caught.
        configViewModel.observe(this) {
            if (it.isOk()) {
                when (it.tag) {
                    ConfigRootId.INCOME_RANGE -> incomeRangeList = it.data
                    ConfigRootId.VALUATION_RANGE -> valuationList = it.data
                    ConfigRootId.FINANCING_ROUND -> financingStepList = it.data
                    ConfigRootId.SINGLE_INVESTMENT -> financingAmountList = it.data
                }
            } else {
                it.msg.showToast()
            }
        }
        configViewModel.getConfig(ConfigRootId.INCOME_RANGE)
        configViewModel.getConfig(ConfigRootId.VALUATION_RANGE)
        configViewModel.getConfig(ConfigRootId.FINANCING_ROUND)
        configViewModel.getConfig(ConfigRootId.SINGLE_INVESTMENT)
        // dismissLoading pairs with the showLoading at the end of commit. On success the results
        // screen gets the returned list, or an empty one if data is null, together with the
        // category, and an event is posted on Bus.
        cooperationIntentionViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                "发布成功".showToast()
                startActivity(
                    BusinessOpportunityActivity.getCallingIntent(
                        requireContext(),
                        it.data ?: arrayListOf(),
                        chosenSubjectCategory
                    )
                )
                Bus.post(CommitCooperationIntentionEvent())
            } else {
                it.msg.showToast()
            }
        }
        // Without an id there is nothing to load, so the details observer and request are skipped.
        if (argumentId.isEmpty()) return
        cooperationIntentionDetailsViewModel.observe(this) {
            if (it.isOk()) {
                it.data?.let { details ->
                    chosenSubjectCategory = details.coopType
                    tv_choose_subject_category.text = details.coopTypeName
                    setupUI()
                    // The "ignore" tag stops the text watcher from clearing companyId and
                    // searching, so companyId set just below survives.
                    et_company_name.tag = "ignore"
                    et_company_name.setText(details.companyName)
                    et_company_name.tag = null
                    chosenCompanyId = details.companyId
                    et_object_description.setText(details.description)
                    et_contacts.setText(details.contact)
                    chosenCityId = details.city
                    chosenProvinceId = details.province
                    tv_choose_city.text = details.provinceName
                    if (!details.estimatedValue.isEmpty()) {
                        // Valuation and income are rebuilt as ConfigBean so the picker sheets can
                        // preselect them. They are only set when the loaded value is not empty.
                        chosenValuationRange =
                            ConfigBean(details.estimatedValueName!!, details.estimatedValue!!)
                        tv_choose_valuation.text = details.estimatedValueName
                    }
                    if (!details.income.isEmpty()) {
                        chosenIncomeRange =
                            ConfigBean(details.incomeName!!, details.income!!)
                        tv_choose_operating_income.text = details.incomeName
                    }
                    // The one loaded industry id goes into both fields, so commit finds it
                    // whichever branch the category takes.
                    chosenInvestmentDirectionId = details.industry
                    chosenIndustryId = details.industry
                    tv_choose_industry.text = details.industryName
                    if (isFinancingType) {
                        if (!details.increaseCapital.isEmpty()) {
                            chosenFinancingAmount =
                                ConfigBean(details.increaseCapitalName!!, details.increaseCapital!!)
                            tv_choose_financing_amount.text = details.increaseCapitalName
                        }
                        chosenFinancingStep =
                            ConfigBean(details.stageName!!, details.stage!!)
                        tv_choose_financing_step.text = details.stageName
                    }
                    // Pickers set above do not call checkIsFillComplete, so the button state is
                    // refreshed once here.
                    checkIsFillComplete()
                }
            }
        }
        cooperationIntentionDetailsViewModel.getDetails(argumentId!!)
    }

    private fun initListener() {
        et_company_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The fill check runs on every edit, even programmatic ones. A typed edit drops the
            // stored company id so a stale id is not sent with a new name. Empty text clears the
            // suggestions; otherwise it searches page 1 with 10 results.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkIsFillComplete()
                if ("ignore" != (et_company_name.tag)) {
                    chosenCompanyId = null
                    if (et_company_name.text.isNullOrEmpty()) {
                        chooseListedCompanyPopupWindow.setAssociativeList(listOf(), et_company_name)
                    } else {
                        searchViewModel.search(
                            SearchBody(
                                et_company_name.text.toString(),
                                1,
                                10,
                                searchType = 24
                            )
                        )
                    }
                }
            }
        })
        et_object_description.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 600, for example "(12/600)" after 12
                // characters.
                tv_object_description_count.text = "(${et_object_description.text.length}/600)"
                checkIsFillComplete()
            }
        })
        et_financing_amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkIsFillComplete()
            }
        })
        et_contacts.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkIsFillComplete()
            }
        })
        tv_choose_subject_category.setOnClickListener(this)
        tv_choose_financing_amount.setOnClickListener(this)
        tv_choose_financing_step.setOnClickListener(this)
        tv_choose_industry.setOnClickListener(this)
        tv_choose_city.setOnClickListener(this)
        tv_choose_operating_income.setOnClickListener(this)
        tv_choose_valuation.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_choose_subject_category -> {
                showChooseSubjectCategoryDialog()
            }
            R.id.tv_choose_financing_amount -> {
                showFinancingAmountDialog()
            }
            R.id.tv_choose_financing_step -> {
                showFinancingStepDialog()
            }
            R.id.tv_choose_industry -> {
                // Financing types pick an investment direction into chosenInvestmentDirectionId.
                // Other types pick a third-level industry into chosenIndustryId. Each picker only
                // changes its own field and the shared label.
                if (isFinancingType) {
                    startForActivityResult(
                        ChooseInvestmentDirectionActivity.getCallingIntent(
                            requireContext(),
                            "公司所属行业或领域", true
                        )
                    ) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK) {
                            tv_choose_industry.text = data?.getStringExtra("typeName")
                            chosenInvestmentDirectionId = data?.getStringExtra("typeId")
                            checkIsFillComplete()
                        }
                    }
                } else {
                    startForActivityResult(
                        Intent(
                            requireContext(),
                            ChooseThirdLevelIndustryActivity::class.java
                        )
                    ) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK) {
                            tv_choose_industry.text = data?.getStringExtra("resultData")
                            chosenIndustryId = data?.getStringExtra("resultId")
                            checkIsFillComplete()
                        }
                    }
                }
            }
            R.id.tv_choose_city -> {
                // The boolean flag is true only for TYPE_INVESTMENT and TYPE_MERGE. The result
                // writes only the province id and label; the city id is not set here.
                startForActivityResult(
                    ChooseProvinceActivity.getCallingIntent(
                        requireContext(),
                        listOf(CooperationIntentType.TYPE_INVESTMENT, CooperationIntentType.TYPE_MERGE).contains(
                            chosenSubjectCategory
                        )
                    )
                ) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        tv_choose_city.text = data?.getStringExtra("resultData")
                        chosenProvinceId = data?.getStringExtra("resultId")
                        checkIsFillComplete()
                    }
                }
            }
            R.id.tv_choose_operating_income -> {
                showIncomeRangeDialog()
            }
            R.id.tv_choose_valuation -> {
                showValuationRangeDialog(v)
            }
            R.id.btn_commit -> {
                commit()
            }
        }
    }

    /**
     * Runs only when btn_commit is enabled. The chosenSubjectCategory!! relies on
     * checkIsFillComplete having required a category before enabling the button.
     */
    @IfLogin
    private fun commit() {
        val body = CooperationIntentionBody(
            coopType = chosenSubjectCategory!!,
            companyName = et_company_name.text.toString(),
            companyId = chosenCompanyId,
            description = et_object_description.text.toString(),
            contact = et_contacts.text.toString(),
            income = chosenIncomeRange?.typeId,
            estimatedValue = chosenValuationRange?.typeId,
            province = chosenProvinceId,
            city = "",
            id = argumentId
        )
        // Financing types send amount, stage and the investment-direction id as the industry.
        // Other types send only chosenIndustryId, so values left from a previous category are not
        // sent.
        if (financingTypes.contains(chosenSubjectCategory)) {
            body.increaseCapital = chosenFinancingAmount?.typeId
            body.stage = chosenFinancingStep?.typeId
            body.industry = chosenInvestmentDirectionId
        } else {
            body.industry = chosenIndustryId
        }
        // The same body goes to publish for a new record or to modify when an id was given; the id
        // field carries that id in both cases.
        if (argumentId.isEmpty()) {
            cooperationIntentionViewModel.publish(body)
        } else {
            cooperationIntentionViewModel.modify(body)
        }
        // The loading indicator is shown after the request is started and is dismissed by the
        // cooperationIntentionViewModel observer.
        showLoading()
    }

    private fun showChooseSubjectCategoryDialog() {
        if (subjectCategoryPopupWindow == null) {
            subjectCategoryPopupWindow = CommonPickerPopupWindow<ConfigBean>(requireContext()).apply {
                setList(typeList)
                // Setting chosenItem keeps the pick highlighted the next time the reused popup
                // opens. setupUI then swaps labels and the financing block for the new category.
                onItemClick = {
                    chosenItem = it
                    tv_choose_subject_category.text = it.name
                    chosenSubjectCategory = it.typeId
                    setupUI()
                    checkIsFillComplete()
                }
            }
        }
        subjectCategoryPopupWindow!!.show(tv_choose_subject_category)
    }

    private fun setupUI() {
        // The financing block is shown only for TYPE_FINANCING and TYPE_INVESTMENT.
        ll_financing_layout.visibility = if (isFinancingType) View.VISIBLE else View.GONE
        // Each branch sets only the labels it lists. A null or unknown category leaves all labels
        // unchanged.
        when (chosenSubjectCategory) {
            CooperationIntentType.TYPE_FINANCING -> {
                tv_company_name_title.text = "公司名称"
                et_company_name.hint = "请输入公司名称"
                tv_object_description_title.text = "主要业务与核心竞争力"
                et_object_description.hint = "请简要介绍您公司的主要业务与核心竞争力"
                btn_commit.text = "AI推荐资本"
            }
            CooperationIntentType.TYPE_INVESTMENT -> {
                tv_company_name_title.text = "企业名称"
                et_company_name.hint = "请输入企业名称"
                tv_object_description_title.text = "对拟投公司的主营业务要求"
                et_object_description.hint = "请输入您对拟直投对象的基本需求"
                tv_financing_amount_title.text = "拟投金额"
                tv_financing_step_title.text = "拟投阶段"
                tv_industry_title.text = "对拟投公司的行业要求"
                tv_city_title.text = "对拟投公司所在省市的要求"
                tv_income_title.text = "对拟投公司的营业收入要求"
                tv_valuation_title.text = "对拟投公司的预估值要求"
                btn_commit.text = "AI推荐直投对象"
            }
            CooperationIntentType.TYPE_MERGE -> {
                tv_company_name_title.text = "公司名称"
                et_company_name.hint = "请输入公司名称"
                tv_object_description_title.text = "对拟并购对象的主营业务要求"
                et_object_description.hint = "请输入您对拟并购对象的基本需求"
                tv_industry_title.text = "对拟并购对象的行业要求"
                tv_city_title.text = "对拟并购对象所在省市的要求"
                tv_income_title.text = "对拟并购对象的营业收入要求"
                tv_valuation_title.text = "对拟并购对象的预估值要求"
                btn_commit.text = "AI推荐并购对象"
            }
            CooperationIntentType.TYPE_TRANSFER -> {
                tv_company_name_title.text = "拟转让公司名称"
                et_company_name.hint = "请输入拟转让公司名称"
                tv_object_description_title.text = "拟转让公司的主营业务与核心竞争力"
                et_object_description.hint = "请输入拟转让对象的基本信息"
                tv_industry_title.text = "拟转让公司所属的行业"
                tv_city_title.text = "拟转让公司所在的省市"
                tv_income_title.text = "拟转让公司的年度营业收入"
                tv_valuation_title.text = "拟转让公司的预估值"
                btn_commit.text = "AI推荐并购方"
            }
        }
    }

    //融资金额
    private fun showFinancingAmountDialog() {
        // Returns quietly if the config list has not arrived. A new sheet is built on each open,
        // with the current choice preselected.
        val list = financingAmountList ?: return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenFinancingAmount = it
                this@PublishCooperationIntentionFragment.tv_choose_financing_amount.text = it.name
                checkIsFillComplete()
            }
            data = list
            chosenItem = chosenFinancingAmount
        }.show(childFragmentManager, "AMOUNT")
    }

    //融资阶段
    private fun showFinancingStepDialog() {
        // Same pattern as the amount sheet: it needs financingStepList loaded and writes
        // chosenFinancingStep and its label.
        val list = financingStepList ?: return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenFinancingStep = it
                this@PublishCooperationIntentionFragment.tv_choose_financing_step.text = it.name
                checkIsFillComplete()
            }
            data = list
            chosenItem = chosenFinancingStep
        }.show(childFragmentManager, "STEP")
    }


    //营业收入范围
    private fun showIncomeRangeDialog() {
        // It needs incomeRangeList loaded and writes chosenIncomeRange and its label.
        val list = incomeRangeList ?: return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenIncomeRange = it
                this@PublishCooperationIntentionFragment.tv_choose_operating_income.text = it.name
                checkIsFillComplete()
            }
            data = list
            chosenItem = chosenIncomeRange
        }.show(childFragmentManager, "INCOME")
    }

    //估值范围
    private fun showValuationRangeDialog(anchorView: View?) {
        // It needs valuationList loaded and writes chosenValuationRange and its label.
        val list = valuationList ?: return
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenValuationRange = it
                this@PublishCooperationIntentionFragment.tv_choose_valuation.text = it.name
                checkIsFillComplete()
            }
            data = list
            chosenItem = chosenValuationRange
        }.show(childFragmentManager, "VALUATION")
    }

    /**
     * Called after every edit and pick. Enabling needs the common part (category, city label,
     * company name and description) plus the part for the current category. The two category tests
     * do not overlap, so only one group can pass; with a null or other category both fail and the
     * button stays disabled.
     */
    internal fun checkIsFillComplete() {
        val isDefaultComplete =
            !isNull(
                chosenSubjectCategory,
                tv_choose_city.text
            ) && !isTheseEditTextEmpty(et_company_name, et_object_description)

        // Financing and investment also need an amount, a stage and an investment direction.
        val isFinancingComplete =
            (chosenSubjectCategory == CooperationIntentType.TYPE_FINANCING || chosenSubjectCategory == CooperationIntentType.TYPE_INVESTMENT) && !isNull(
                chosenFinancingAmount,
                chosenFinancingStep,
                chosenInvestmentDirectionId
            )
        // Merge and transfer also need an industry id from the third-level picker.
        val isMergeComplete =
            (chosenSubjectCategory == CooperationIntentType.TYPE_MERGE || chosenSubjectCategory == CooperationIntentType.TYPE_TRANSFER) && !isNull(
                chosenIndustryId
            )
        btn_commit.isEnabled = isDefaultComplete && (isFinancingComplete || isMergeComplete)
    }
}
