/*
 * Runs a form for publishing a new 并购/转让 project or editing an existing one. onCreate wires the
 * text watchers and click handlers, builds the photo grid and then registers the view-model
 * observers. If an "id" extra is present, the details view model fetches the record and
 * initOldData fills the form from it. Pickers and text watchers update the chosen* fields and call
 * checkIsFillComplete, which enables the submit button. commit builds a PublishMergeBody and hands
 * it to publishViewModel, whose observer shows a toast and closes the screen. Attachments are
 * photos, one video or one file, and getMediaType checks them in that order.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.doOnTextChanged

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.network.body.PublishMergeBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.ChooseThirdLevelIndustryActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ChooseMediaTypeDialog
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.m_and_a.popup.ChooseListedCompanyPopupWindow
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishMAndAProjectViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_publish_m_and_a_project.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishMAndAProjectActivity : BaseActivity(R.layout.activity_publish_m_and_a_project), View.OnClickListener {

    companion object {
        /**
         * Puts the id under the "id" extra, which initViewModel reads to switch on edit mode.
         * Starting the activity without this extra opens an empty form in create mode.
         */
        fun startEdit(context: Context, id: String) {
            context.startActivity(Intent(context, PublishMAndAProjectActivity::class.java).apply { putExtra("id", id) })
        }
    }

    /**
     * Set once in initViewModel from projectId. In commit it decides between modify and publish.
     */
    private var isEdit = false

    private val detailsViewModel by viewModel<MAndAProjectDetailsViewModel>()
    private val publishViewModel by viewModel<PublishMAndAProjectViewModel>()
    private val configViewModel by viewModel<GetConfigViewModel>()

    //省份
    var chosenCityId: String? = null

    //行业
    var chosenIndustryId: String? = null

    //所属公司id
    var chosenCompanyId: String? = null

    //主题类别
    private var chosenSubjectCategory: String? = null
    /**
     * Built on first use, when the category sheet is opened for the first time.
     */
    private val subjectCategoryData by lazy { PublishMAndAProjectActivitySubjectCategoryDataLambda() }
    /**
     * Created once and reused, so its data and choose listener are attached only on the first
     * open.
     */
    private var subjectCategoryDialog: CommonPickerSheet<ConfigBean>? = null

    //营业收入范围
    private var incomeRangeList: List<ConfigBean>? = null
    /**
     * Null means no range is chosen, and commit then sends a null typeId. In edit mode it is
     * rebuilt from the record's name and id pair.
     */
    private var chosenIncomeRange: ConfigBean? = null

    //净利润范围
    private var netIncomeRangeList: List<ConfigBean>? = null
    private var chosenNetIncomeRange: ConfigBean? = null

    //估值范围
    private var valuationList: List<ConfigBean>? = null
    private var chosenValuationRange: ConfigBean? = null


    //选中的图片
    internal lateinit var photoAdapter: BaseListAdapter<MediaBean>

    //脚布局
    internal lateinit var addPhotoButton: View

    private val searchViewModel by viewModel<HomePageSearchByTypeViewModel>()
    /**
     * Created on first use, either by a company-name edit or by a search result. Suggestions are
     * anchored to et_company_name.
     */
    private val chooseListedCompanyPopupWindow by lazy {
        ChooseListedCompanyPopupWindow(this).apply {
            onItemClick = PublishMAndAProjectActivityChooseListedCompanyPopupWindowLambda1(this@PublishMAndAProjectActivity)
        }
    }

    /**
     * Caps how many photos the gallery may return. It also decides whether the add-photo footer is
     * shown.
     */
    internal val MAX_SIZE = 9

    //选择的视频
    protected var chosenVideo: MediaBean? = null

    //选择的文件
    protected var chosenFile: MediaBean? = null

    //项目id
    private var projectId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.setText(R.string.publish_project)
        // The watchers are attached before any record data arrives. initOldData therefore has to
        // mark the company field with a tag so its own setText is ignored.
        initListener()
        // Must run before initViewModel, because the details observer can call setupPhoto, which
        // uses photoAdapter and addPhotoButton.
        initPhotoLayout()
        initViewModel()
    }

    /**
     * Does nothing when data is null. The category is applied first and setupUI runs before the
     * fields are filled, so the labels match the record's category.
     */
    private fun initOldData(data: MAndAProjectBean?) {
        data?.run {
            chosenSubjectCategory = mergeType
            tv_choose_subject_category.text = mergeTypeName
            setupUI()
            // 回填公司名称时不触发联想搜索
            et_company_name.tag = "ignore"
            et_company_name.setText(mergeCompanyName)
            et_company_name.setSelection(mergeCompanyName?.length ?: 0)
            et_company_name.tag = null
            chosenCompanyId = mergeCompanyId
            et_project_name.setText(mergeTitle)
            et_project_name.setSelection(mergeTitle.length)
            et_object_description.setText(mergeDescription)
            et_object_description.setSelection(mergeDescription.length)
            chosenIndustryId = mergeIndustry
            tv_choose_industry.text = mergeIndustryName
            chosenCityId = mergeProvince
            tv_choose_city.text = mergeProvinceName
            // A range is restored only when its name is non-empty. Its id is then force-unwrapped,
            // so a record with a name but no id throws here.
            if (!isEmpty(incomeName)) {
                chosenIncomeRange = ConfigBean(incomeName!!, income!!)
                tv_choose_operating_income.text = incomeName
            }
            if (!isEmpty(netProfitName)) {
                chosenNetIncomeRange = ConfigBean(netProfitName!!, netProfit!!)
                tv_choose_net_profit.text = netProfitName
            }
            if (!isEmpty(valuationName)) {
                chosenValuationRange = ConfigBean(valuationName!!, valuation!!)
                tv_choose_valuation.text = valuationName
            }
            // The profile text is restored only for category "1", the only case in which setupUI
            // shows that box.
            if (mergeType == "1") {
                et_acquirer_profile.setText(description)
                et_acquirer_profile.setSelection(description?.length ?: 0)
            }

            // An empty URL list leaves the attachment area as it is. A null list also exits,
            // through the ?: return below, which returns from initOldData.
            if (attachmentUrls?.isEmpty() == true) return@run
            // Keys are one comma-separated string and are matched to URLs and names by position.
            // For example, keys "a,b" pair "a" with the first URL. When there is no key string,
            // each fileKey becomes "".
            val keyList = attachmentKeys?.split(",")
            val list = attachmentUrls?.mapIndexed { index, it ->
                MediaBean().apply {
                    originalPath = it
                    title = attachmentNames?.get(index)
                    fileKey = keyList?.get(index) ?: ""
                }
            } ?: return
            // fileType arrives as a string and is compared as an Int. Only the photo branch uses
            // the whole list; the video and file branches keep only the first entry.
            when (fileType?.toInt()) {
                UploadMediaType.PHOTO -> setupPhoto(list)
                UploadMediaType.VIDEO -> {
                    setupVideo(list[0])
                    sdv_cover.setImageURI(videoImageUrl)
                }
                UploadMediaType.FILE -> {
                    chosenFile = list[0]
                    // The suffix is the text after the title's last dot, so "plan.pdf" gives
                    // "pdf". When there is no dot, lastIndexOf returns -1, the substring starts at
                    // 0 and the whole title is used.
                    val suffix = chosenFile?.title?.run { substring((chosenFile?.title?.lastIndexOf(".") ?: -1) + 1) }
                    ll_choose.visibility = View.GONE
                    rl_file.visibility = View.VISIBLE
                    iv_file_icon.setFileIcon(suffix)
                    tv_file_name.text = chosenFile?.title
                }
            }
        }
    }

    private fun initListener() {
        et_project_name.doOnTextChanged { _, _, _, _ -> checkIsFillComplete() }
        et_company_name.doOnTextChanged { _, _, _, _ ->
            checkIsFillComplete()
            // Any edit made by the user clears chosenCompanyId. A name that is typed but not
            // picked from the suggestions is therefore sent without an id. Empty text clears the
            // suggestions; otherwise a search is made for page 1 with 10 results and searchType
            // 24.
            if ("ignore" != et_company_name.tag) {
                chosenCompanyId = null
                if (et_company_name.text.isNullOrEmpty()) {
                    chooseListedCompanyPopupWindow.setAssociativeList(emptyList<UserPublishedBean>(), et_company_name)
                } else {
                    searchViewModel.search(SearchBody(et_company_name.text.toString(), 1, 10, searchType = 24))
                }
            }
        }
        et_object_description.doOnTextChanged { _, _, _, _ ->
            tv_object_description_count.text = "(${et_object_description.text.length}/600)"
            checkIsFillComplete()
        }
        // This field is not part of the completeness check, so it only updates its counter.
        et_acquirer_profile.doOnTextChanged { _, _, _, _ ->
            tv_acquirer_profile_count.text = "(${et_acquirer_profile.text.length}/600)"
        }
        tv_choose_subject_category.setOnClickListener(this)
        tv_choose_industry.setOnClickListener(this)
        tv_choose_city.setOnClickListener(this)
        tv_choose_operating_income.setOnClickListener(this)
        tv_choose_net_profit.setOnClickListener(this)
        tv_choose_valuation.setOnClickListener(this)
        //添加媒体
        ib_add_button.setOnClickListener(this)
        //删除视频
        ib_remove_video.setOnClickListener(this)
        ib_remove_file.setOnClickListener(this)
        //提交
        btn_commit.setOnClickListener(this)
    }

    private fun initViewModel() {
        // The observer is registered before getData so that the fetched record is handled. Failed
        // responses are ignored without a message.
        detailsViewModel.observe(this) {
            if (it.isOk) {
                initOldData(it.data)
            }
        }
        projectId = intent.getStringExtra("id") ?: ""
        // Any non-empty id means edit mode.
        isEdit = !isEmpty(projectId)
        if (isEdit) detailsViewModel.getData(projectId)

        searchViewModel.observe(this) {
            if (it.isOk)
                // The result data is force-unwrapped, so a successful response with null data
                // throws.
                chooseListedCompanyPopupWindow.setAssociativeList(it.data!!, et_company_name)
            else
                showToast(it.msg)
        }

        // The three config requests share one observer and are told apart by tag. Each list stays
        // null until its response succeeds, and the matching picker does nothing until then.
        configViewModel.observe(this) {
            if (!it.isOk) {
                showToast(it.msg)
                return@observe
            }
            when (it.tag) {
                ConfigRootId.INCOME_RANGE -> incomeRangeList = it.data
                ConfigRootId.NET_INCOME_RANGE -> netIncomeRangeList = it.data
                ConfigRootId.VALUATION_RANGE -> valuationList = it.data
            }
        }
        configViewModel.getConfig(ConfigRootId.INCOME_RANGE)
        configViewModel.getConfig(ConfigRootId.NET_INCOME_RANGE)
        configViewModel.getConfig(ConfigRootId.VALUATION_RANGE)

        publishViewModel.observe(this) {
            // The loading state started in commit is dismissed first, whether the request
            // succeeded or failed.
            dismissLoading()
            if (it.isOk) {
                // The media type is read again from the form's current state when the result
                // arrives. For a video with a certificate, the upload is handed to
                // UploadVideoService with the local path, so it runs after this screen finishes.
                if (getMediaType() == UploadMediaType.VIDEO && publishViewModel.videoCertificate != null) {
                    showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。", 1)
                    startService(UploadVideoService.getCallingIntent(this, publishViewModel.videoCertificate, chosenVideo?.originalPath))
                } else if (getMediaType() == UploadMediaType.FILE) {
                    showToast("发布成功，文件审核通过后可见。")
                } else {
                    showToast("发布成功")
                }
                // The screen closes only on success. A failure shows the message and keeps the
                // form open for another try.
                finish()
            } else {
                showToast(it.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //选择主题类型
            R.id.tv_choose_subject_category -> showChooseSubjectCategoryDialog()
            //选择所属的行业
            R.id.tv_choose_industry -> startForActivityResult(Intent(this, ChooseThirdLevelIndustryActivity::class.java)) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    // The name comes from "resultData" and the id from "resultId". A missing extra
                    // becomes an empty string rather than null.
                    val industry = data?.let { ConfigBean(it.getStringExtra("resultData").orEmpty(), it.getStringExtra("resultId").orEmpty()) }
                    chosenIndustryId = industry?.typeId
                    tv_choose_industry.text = industry?.name
                    checkIsFillComplete()
                }
            }
            //选择所在的城市
            R.id.tv_choose_city -> startForActivityResult(TwoLevelConfigActivity.getCallingIntent(this, "所在省市", ConfigRootId.CITY)) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    // The shown name joins the province and the city with no separator. For
                    // example, "A" + "B" is shown as "AB", while only the resultId is kept.
                    val city = data?.let { ConfigBean(it.getStringExtra("parentName").orEmpty() + it.getStringExtra("resultData").orEmpty(), it.getStringExtra("resultId").orEmpty()) }
                    chosenCityId = city?.typeId
                    tv_choose_city.text = city?.name
                    checkIsFillComplete()
                }
            }
            //选择营业收入范围
            R.id.tv_choose_operating_income -> showIncomeRangeDialog()
            //选择净利润范围
            R.id.tv_choose_net_profit -> showNetIncomeRangeDialog()
            //选择估值范围
            R.id.tv_choose_valuation -> showValuationRangeDialog()
            //添加媒体
            R.id.ib_add_button -> chooseMediaType()
            //删除视频
            R.id.ib_remove_video -> removeVideo()
            //删除文件
            R.id.ib_remove_file -> removeFile()
            //提交
            R.id.btn_commit -> commit()
        }
    }

    /**
     * The !! on the category, industry and city rely on the submit button being enabled only after
     * checkIsFillComplete accepts those values. attachmentKeys is always null here, and the media
     * lists are passed to the view model separately.
     */
    private fun commit() {
        val body = PublishMergeBody(
                mergeType = chosenSubjectCategory!!,
                mergeCompanyName = et_company_name.getTextString()!!,
                mergeCompanyId = chosenCompanyId,
                mergeTitle = et_project_name.getTextString()!!,
                mergeDescription = et_object_description.getTextString()!!,
                mergeIndustry = chosenIndustryId!!,
                mergeProvince = chosenCityId!!,
                income = chosenIncomeRange?.typeId,
                netProfit = chosenNetIncomeRange?.typeId,
                valuation = chosenValuationRange?.typeId,
                attachmentKeys = null,
                attachmentTypes = getMediaType(),
                description = if (chosenSubjectCategory == "1") et_acquirer_profile.getTextString() else null)
        // Edit mode passes whole MediaBean objects, so restored attachments keep their fileKey.
        // Because photos win in getMediaType, a chosen video or file is not sent while any photo
        // is present.
        if (isEdit) {
            val list = when (getMediaType()) {
                UploadMediaType.PHOTO -> photoAdapter.datas
                UploadMediaType.VIDEO -> mutableListOf(chosenVideo)
                UploadMediaType.FILE -> mutableListOf(chosenFile)
                else -> null
            }
            body.id = projectId
            publishViewModel.modify(body, list)
        } else {
            // Create mode sends only local paths: the photo path list (possibly empty), the video
            // path and the file path, each of which may be null.
            val list = photoAdapter.datas.map { it.originalPath }
            val videoPath = chosenVideo?.originalPath
            publishViewModel.publish(body, list, videoPath, chosenFile?.originalPath)
        }
        showLoading()
    }

    /**
     * 检查是否已填写完成
     */
    internal fun checkIsFillComplete() {
        // The button is enabled unless isNull reports one of these values as missing. The ranges,
        // the attachments and the acquirer profile are not part of the check.
        btn_commit.isEnabled = isNull(chosenSubjectCategory, et_company_name.text, et_project_name.text, et_object_description.text,
                tv_choose_subject_category, chosenIndustryId, chosenCityId).not()
    }

    /**
     * 选择营业收入范围
     */
    private fun showIncomeRangeDialog() {
        // Returns quietly while the income ranges are not loaded or their request failed. A new
        // sheet is built each time, with the current choice preselected.
        val list = incomeRangeList ?: return
        val sheet = CommonPickerSheet<ConfigBean>()
        sheet.setOnChooseListener(this::onIncomeRangeChosen)
        sheet.data = list
        sheet.chosenItem = chosenIncomeRange
        sheet.show(supportFragmentManager, "INCOME")
    }

    private fun onIncomeRangeChosen(configBean: ConfigBean) {
        chosenIncomeRange = configBean
        tv_choose_operating_income.text = configBean.name
        checkIsFillComplete()
    }

    /**
     * 选择净利润范围
     */
    private fun showNetIncomeRangeDialog() {
        // Same as the income picker, but for the net-profit list and choice.
        val list = netIncomeRangeList ?: return
        val sheet = CommonPickerSheet<ConfigBean>()
        sheet.setOnChooseListener(this::onNetIncomeRangeChosen)
        sheet.data = list
        sheet.chosenItem = chosenNetIncomeRange
        sheet.show(supportFragmentManager, "NET_INCOME")
    }

    private fun onNetIncomeRangeChosen(configBean: ConfigBean) {
        chosenNetIncomeRange = configBean
        tv_choose_net_profit.text = configBean.name
        checkIsFillComplete()
    }

    /**
     * 选择估值范围
     */
    private fun showValuationRangeDialog() {
        // Same as the income picker, but for the valuation list and choice.
        val list = valuationList ?: return
        val sheet = CommonPickerSheet<ConfigBean>()
        sheet.setOnChooseListener(this::onValuationRangeChosen)
        sheet.data = list
        sheet.chosenItem = chosenValuationRange
        sheet.show(supportFragmentManager, "VALUATION")
    }

    private fun onValuationRangeChosen(configBean: ConfigBean) {
        chosenValuationRange = configBean
        tv_choose_valuation.text = configBean.name
        checkIsFillComplete()
    }

    /**
     * 显示选择主题类别弹窗
     */
    private fun showChooseSubjectCategoryDialog() {
        // Built once and reused. The sheet's own selection state is not reset between openings.
        if (subjectCategoryDialog == null) {
            subjectCategoryDialog = CommonPickerSheet<ConfigBean>()
            subjectCategoryDialog!!.data = subjectCategoryData
            subjectCategoryDialog!!.setOnChooseListener(this::onSubjectCategoryChosen)
        }
        subjectCategoryDialog!!.show(supportFragmentManager, "subjectCategoryDialog")
    }

    /**
     * 主题类别选择回调
     */
    private fun onSubjectCategoryChosen(config: ConfigBean) {
        tv_choose_subject_category.text = config.name
        chosenSubjectCategory = config.typeId
        setupUI()
        checkIsFillComplete()
    }

    /**
     * 并购or转让 不同的UI
     */
    private fun setupUI() {
        // Category "1" uses the 并购 wording and shows the acquirer profile box. Any other value,
        // including null, uses the 转让 wording and hides it. A hidden profile is not sent, because
        // commit checks the same category.
        val isAcquisition = chosenSubjectCategory == "1"
        tv_company_name_title.text = if (isAcquisition) "并购方公司名称" else "转让方公司名称"
        et_company_name.hint = "请输入${tv_company_name_title.text}"
        tv_project_name_title.text = if (isAcquisition) "并购项目名称" else "转让项目名称"
        et_project_name.hint = if (isAcquisition) "请输入并购交易的标题" else "请输入转让交易的标题"
        tv_object_description_title.text = if (isAcquisition) "拟并购对象描述" else "拟转让对象描述"
        et_object_description.hint = if (isAcquisition) "请输入您对拟并购企业或项目的基本需求" else "请输入拟转让对象的基本信息"
        tv_industry_title.text = if (isAcquisition) "对拟并购对象所属行业的要求" else "拟转让对象所属行业"
        tv_city_title.text = if (isAcquisition) "对拟并购对象所在省市的要求" else "拟转让对象所在省市"
        tv_performance_title.text = if (isAcquisition) "对拟并购对象业绩要求" else "拟转让对象业绩"
        tv_profile_title.text = if (isAcquisition) "并购方资料" else "请上传拟转让对象的资料"
        tv_profile_attachment_title.text = if (isAcquisition) "并购方资料附件" else "转让对象资料附件"
        tv_acquirer_profile.visibility = if (isAcquisition) View.VISIBLE else View.GONE
        ll_acquirer_profile.visibility = if (isAcquisition) View.VISIBLE else View.GONE
    }

    /**
     * 选择媒体类型
     */
    private fun chooseMediaType() {
        // Routes the chosen type to the matching picker. Nothing removes an earlier attachment of
        // another type, so getMediaType's order decides which one counts.
        ChooseMediaTypeDialog().apply {
            setOnChooseListener {
                when (it) {
                    ChooseMediaTypeDialog.MediaType.PHOTO -> choosePhoto()
                    ChooseMediaTypeDialog.MediaType.FILE -> chooseFile()
                    ChooseMediaTypeDialog.MediaType.VIDEO -> chooseVideo()
                }
            }
        }.show(supportFragmentManager, "CHOOSE_MEDIA_TYPE")
    }

    /**
     * 初始化图片布局
     */
    private fun initPhotoLayout() {
        // Inflated with no parent and added to the grid before any photo is picked. Tapping it
        // opens the photo picker just like the add button.
        addPhotoButton = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null).apply { setOnClickListener { choosePhoto() } }
        gv_photos.addFooterView(addPhotoButton)
        photoAdapter = PublishMAndAProjectActivityInitPhotoLayoutAdapter(this)
        gv_photos.setAdapter(photoAdapter)
    }

    /**
     * 选择图片
     */
    private fun choosePhoto() {
        // The current photos are passed as the preselection, and the returned list replaces the
        // adapter's items completely.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(this).image().multiple().maxSize(MAX_SIZE).selected(photoAdapter.datas).imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.FRESCO)
                .subscribe(object : cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent) {
                        setupPhoto(baseResultEvent.result)
                        checkIsFillComplete()
                    }
                }).openGallery()
    }

    /**
     * 设置图片
     */
    private fun setupPhoto(mediaBean: List<MediaBean>) {
        // Shows the grid in place of the chooser. With 9 photos the footer is removed; with fewer
        // it is added back if missing, so there is at most one footer.
        photoAdapter.setItems(mediaBean)
        ll_choose.visibility = View.GONE
        gv_photos.visibility = View.VISIBLE
        if (mediaBean.size < MAX_SIZE && gv_photos.footerViewCount == 0) {
            gv_photos.addFooterView(addPhotoButton)
        }
        if (mediaBean.size == MAX_SIZE && gv_photos.footerViewCount > 0) {
            gv_photos.removeFooterView(addPhotoButton)
        }
    }

    /**
     * 选择视频
     */
    private fun chooseVideo() {
        // Allows one video of at most 8 minutes. Only the first returned item is used.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(this).video().apply {
            maxMinute(8)
            multiple()
            maxSize(1)
            imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.FRESCO)
            subscribe(object : cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                override fun onEvent(baseResultEvent: cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent?) {
                    setupVideo(baseResultEvent?.result?.get(0))
                    checkIsFillComplete()
                }
            })
        }.openGallery()
    }

    /**
     * 设置视频
     */
    private fun setupVideo(mediaBean: MediaBean?) {
        chosenVideo = mediaBean
        ll_choose.visibility = View.GONE
        fl_video.visibility = View.VISIBLE
        sdv_cover.setImageURI("file://${chosenVideo?.originalPath}")
        tv_duration.text = chosenVideo?.stringDuration
    }

    /**
     * 移除视频
     */
    private fun removeVideo() {
        // Restores the chooser and resets the duration text to "00:00". The submit state does not
        // depend on the video, so it is not rechecked.
        chosenVideo = null
        ll_choose.visibility = View.VISIBLE
        fl_video.visibility = View.GONE
        sdv_cover.setImageURI("")
        tv_duration.text = "00:00"
    }

    /**
     * 选择文件
     */
    private fun chooseFile() {
        // Opens the file picker with the exclude and size options shown.
        RxGalleryFinal.with(this).file().exclude("3").maxFileSize(50)
                .subscribe(object : RxBusResultDisposable<FileResultEvent>() {
                    override fun onEvent(baseResultEvent: FileResultEvent?) {
                        chosenFile = baseResultEvent?.result
                        // The suffix here comes from the path, and the displayed name is the title
                        // plus that suffix. For example, title "plan" with path ".../plan.pdf"
                        // shows "plan.pdf".
                        val suffix = chosenFile?.originalPath?.run { substring(lastIndexOf(".") + 1) }
                        ll_choose.visibility = View.GONE
                        rl_file.visibility = View.VISIBLE
                        iv_file_icon.setFileIcon(suffix)
                        tv_file_name.text = "${chosenFile?.title}.$suffix"
                        checkIsFillComplete()
                    }
                }).openGallery()
    }

    /**
     * 移除文件
     */
    private fun removeFile() {
        // Clears the file and puts the chooser back. Resource 0 removes the icon.
        chosenFile = null
        ll_choose.visibility = View.VISIBLE
        rl_file.visibility = View.GONE
        iv_file_icon.setImageResource(0)
        tv_file_name.text = ""
    }

    // 2 图片，1 视频，3 文件
    private fun getMediaType(): Int? {
        // Photos come first, then the video, then the file, so when several are set only the first
        // is reported. The method returns null when there is no attachment.
        if (photoAdapter.isEmpty().not()) return UploadMediaType.PHOTO
        if (chosenVideo != null) return UploadMediaType.VIDEO
        if (chosenFile != null) return UploadMediaType.FILE
        return null
    }
}
