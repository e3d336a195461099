/*
 * Lets the user fill in and submit an order-taking form: order type, industry, optional
 * qualification, business area, city, price quote and one kind of attachment (photos, a video or a
 * file). On start, displayViewModel loads any existing entry, which prefills the chosen* fields
 * and their labels. The pickers then update those fields, and checkIsFillComplete re-enables the
 * commit button whenever a required choice changes. Lists for order types, areas and prices are
 * fetched on first use and answered in initViewModel's observers, which then open the single
 * shared picker sheet. Commit sends either a new save or a modify, depending on whether an
 * existing entry was loaded, and the save observer closes the screen on success.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.network.body.SaveServiceOrdersBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.MyServiceOrdersDataBean
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigMultipleChoiceActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ChooseMediaTypeDialog
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.mine.edit.PracticeQualificationsListActivity
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CancelOrderViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrderTypesViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDisplayViewModel
import com.obrazo.capitalmanagement.viewmodel.user.SaveServiceOrdersViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_service_orders.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeOrderActivity : BaseActivity(R.layout.activity_service_orders), View.OnClickListener {

    private val getServiceOrdersViewModel: GetServiceOrderTypesViewModel by viewModel()
    private val configViewModel: GetConfigViewModel by viewModel()
    private val saveViewModel: SaveServiceOrdersViewModel by viewModel()
    private val displayViewModel: GetServiceOrdersDisplayViewModel by viewModel()
    private val cancelViewModel: CancelOrderViewModel by viewModel()
    /**
     * Cached after the first fetch so later taps reopen the picker without another request; null
     * means not yet loaded.
     */
    private var serviceOrderTypes: List<ConfigBean>? = null
    private var businessAreas: List<ConfigBean>? = null

    lateinit var photoAdapter: BaseListAdapter<MediaBean>
    lateinit var addPhotoButton: View
    /**
     * The chosen* fields hold the form's current answers; the commit handler reads the required
     * ones with !!, so commit must stay reachable only after checkIsFillComplete has seen each of
     * them set.
     */
    private var chosenOrderType: ConfigBean? = null
    var chosenIndustry: String? = null
    var chosenQuoted: ConfigBean? = null
    var chosenQualification: String? = null
    private var chosenArea: ConfigBean? = null
    var chosenCity: ConfigBean? = null
    /**
     * Adding any attachment hides ib_add_button, the entry to chooseMediaType; getMediaType ranks
     * the attachments as photos, then video, then file.
     */
    private var chosenVideo: MediaBean? = null
    private var chosenFile: MediaBean? = null

    /**
     * Photo cap: it is passed to the gallery as maxSize, and setupPhoto uses it to drop the
     * add-photo footer once 21 photos are chosen.
     */
    val MAX_SIZE = 21

    /**
     * One picker sheet serves order types, areas, cities and prices; every caller resets data,
     * chosenItem and the listener before show, so a listener from an earlier use never fires for a
     * new list.
     */
    val picker: CommonPickerSheet<ConfigBean> by lazy {
        PickerSheetFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.customized_program)
        tv_right.setText("取消接单")
        tv_right?.setTextColor(ContextCompat.getColor(this, R.color.grayTextColor))
        // The cancel action only calls cancelOrders; the cancelViewModel observer shows the
        // message and closes the screen on success.
        tv_right?.setOnClickListener {
            AlertDialogFactory.Builder(this)
                .setMessage("取消接单后平台将停止为您派单")
                .setConfirmText("确认取消")
                .hideTitle(true)
                .hideCancel(true)
                .setOnConfirmClickListener { dialog, which ->
                    cancelViewModel.cancelOrders()
                }
                .build()
                .show()
        }
        AgreementLinkManger.linkTakeOrderAgreement(cb_agreement)

        ib_back.setOnClickListener(this)
        tv_choose_order_type.setOnClickListener(this)
        tv_choose_industry.setOnClickListener(this)
        tv_choose_qualification.setOnClickListener(this)
        iv_clear_qualification.setOnClickListener(this)
        tv_choose_area.setOnClickListener(this)
        tv_choose_city.setOnClickListener(this)
        tv_choose_price.setOnClickListener(this)
        ib_add_button.setOnClickListener(this)
        ib_remove_file.setOnClickListener(this)
        ib_remove_video.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        // initPhotoLayout must run before initViewModel: the display response can call setupPhoto,
        // which needs the lateinit photoAdapter and addPhotoButton.
        initPhotoLayout()
        initViewModel()
    }

    private fun initPhotoLayout() {
        val inflater = LayoutInflater.from(this)
        addPhotoButton = inflater.inflate(R.layout.footer_add_photo, null)
        addPhotoButton.setOnClickListener { choosePhoto() }
        // The footer is the add-photo tile at the end of the grid; setupPhoto adds or removes it
        // as the photo count crosses MAX_SIZE.
        gv_photos.addFooterView(addPhotoButton)
        photoAdapter = PhotoAdapter(this)
        gv_photos.adapter = photoAdapter
    }

    private fun initViewModel() {
        // Order types are requested only from the order-type row, so a successful load both caches
        // the list and opens the picker.
        getServiceOrdersViewModel.observe(this) { result ->
            if (result.isOk()) {
                result.data?.let { data ->
                    serviceOrderTypes = data.map {
                        ConfigBean(it.typeName, it.csrType, parentId = it.parentId)
                    }
                    showOrderTypesPicker(serviceOrderTypes)
                }
            } else {
                showToast(result.msg)
            }
        }
        configViewModel.observe(this) { result ->
            if (result.isOk()) {
                result.data?.let { data ->
                    if (result.tag != null) {
                        // The tag tells which config root was requested: BUSINESS_AREA for areas;
                        // any other tag comes from the price row's request with the order type's
                        // parentId.
                        when (result.tag) {
                            ConfigRootId.BUSINESS_AREA -> {
                                businessAreas = data
                                // A prefilled area is built from displayViewModel with only a name
                                // and an id, so its thirdLevelList is null and the city row would
                                // refuse it. This branch swaps in the matching full entry and
                                // returns without showing the picker, whether or not a match is
                                // found.
                                chosenArea?.let { area ->
                                    if (area.thirdLevelList == null) {
                                        // Refresh the prefilled area with its full entry instead of opening the picker
                                        businessAreas?.let { areas ->
                                            areas.forEach {
                                                if (it.typeId == chosenArea?.typeId) {
                                                    chosenArea = it
                                                    return@observe
                                                }
                                            }
                                            return@observe
                                        }
                                    }
                                }
                                // Reached when no area is chosen yet or the chosen one already
                                // carries its cities, as after a user tap on the area row.
                                showBusinessAreaPicker(businessAreas)
                            }
                            else -> {
                                // Any other tag is the price list for the current order type; the
                                // picked price is passed to ChosenQuotedHandler.
                                picker.data = data
                                picker.chosenItem = chosenQuoted
                                picker.setOnChooseListener(ChosenQuotedHandler(this)::invoke)
                                picker.show(supportFragmentManager, "picker")
                            }
                        }
                    }
                }
            } else {
                showToast(result.msg)
            }
        }
        saveViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk()) {
                // A video is not sent with the form: when the server returns videoCertificate,
                // UploadVideoService uploads the local file in the background after this screen
                // closes.
                if (getMediaType() == UploadMediaType.VIDEO && saveViewModel.videoCertificate != null) {
                    showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。", 1)
                    startService(UploadVideoService.getCallingIntent(this, saveViewModel.videoCertificate, chosenVideo?.originalPath))
                } else if (getMediaType() == UploadMediaType.FILE) {
                    showToast("提交成功，文件审核通过后可见。")
                } else {
                    showToast("提交成功")
                }
                finish()
            } else {
                showToast(result.msg)
            }
        }
        cancelViewModel.observe(this) {
            // The message is shown in both outcomes; only success closes the screen.
            showToast(it.msg)
            if (it.isOk()) {
                finish()
            }
        }
        displayViewModel.observe(this) { result ->
            if (result.isOk()) {
                result.data?.let { data ->
                    if (!data.id.isEmpty()) {
                        tv_right.visibility = View.VISIBLE
                    }
                    // Each field pair is applied only when the isNull check passes, which the !!
                    // casts below rely on; a partial pair leaves the field unset and the commit
                    // button disabled.
                    if (!isNull(data.orderTakerType, data.csrType, data.parentId)) {
                        chosenOrderType = ConfigBean(data.orderTakerType!!, data.csrType!!, parentId = data.parentId)
                        tv_choose_order_type.text = data.orderTakerType
                    }
                    chosenIndustry = data.industry
                    tv_choose_industry.text = data.industryName

                    chosenQualification = data.professionalQualification
                    tv_choose_qualification.text = data.professionalQualificationName
                    // An empty qualification shows the arrow icon; a set one shows the clear icon
                    // that iv_clear_qualification's click handles.
                    iv_clear_qualification.setImageResource(if (data.professionalQualification.isEmpty()) R.mipmap.ic_next_gray else R.mipmap.ic_clear)

                    if (!isNull(data.region, data.regionId)) {
                        chosenArea = ConfigBean(data.region!!, data.regionId!!)
                        tv_choose_area.text = data.region
                        // Fetching the area list here lets the config observer replace the bare
                        // chosenArea with its full entry, including the city list.
                        configViewModel.getConfig(ConfigRootId.BUSINESS_AREA)
                    }
                    if (!isNull(data.province, data.provinceId)) {
                        chosenCity = ConfigBean(data.province!!, data.provinceId!!)
                        tv_choose_city.text = data.province
                    }
                    if (!isNull(data.quotedName, data.quoted)) {
                        chosenQuoted = ConfigBean(data.quotedName!!, data.quoted!!)
                        tv_choose_price.text = data.quotedName
                    }
                    initOldAnnex(data)
                }
            }
        }
        // Starts the prefill; the other lists load lazily on click.
        displayViewModel.getOrdersType()
    }

    private fun initOldAnnex(data: MyServiceOrdersDataBean) {
        // Names and the comma-separated keys are matched to URLs by index: with keys "a,b", the
        // second URL gets key "b".
        if (data.attachmentUrls?.isEmpty() == true) {
            return
        }
        val keys = data.attachmentKeys?.split(",")
        val mediaList = data.attachmentUrls?.mapIndexed { index, s ->
            MediaBean().apply {
                originalPath = s
                title = data.attachmentNames?.get(index)
                fileKey = keys?.get(index)
            }
        }
        if (mediaList != null) {
            // fileType decides how the saved attachment is restored; the video and file cases use
            // only the first entry.
            when (data.fileType) {
                UploadMediaType.PHOTO -> {
                    setupPhoto(mediaList)
                }
                UploadMediaType.VIDEO -> {
                    setupVideo(mediaList[0])
                    sdv_cover.setImageURI(data.videoImageUrl)
                }
                UploadMediaType.FILE -> {
                    chosenFile = mediaList[0]
                    // The extension is the text after the last dot of the title: "report.pdf"
                    // gives "pdf"; with no dot, -1 + 1 = 0 keeps the whole title.
                    val fileType = chosenFile?.title?.substring((chosenFile?.title?.lastIndexOf(".") ?: -1) + 1)
                    ll_choose.visibility = View.GONE
                    rl_file.visibility = View.VISIBLE
                    iv_file_icon.setFileIcon(fileType)
                    tv_file_name.text = chosenFile?.title
                }
            }
        }
    }

    private fun showBusinessAreaPicker(businessAreas: List<ConfigBean>?) {
        picker.data = businessAreas
        picker.chosenItem = chosenArea
        // Choosing the current area again returns early, so the city stays; a new area clears the
        // city, whose list belonged to the old area.
        picker.setOnChooseListener {
            if (it == chosenArea) {
                return@setOnChooseListener
            }
            chosenArea = it
            tv_choose_area.text = it.name
            chosenCity = null
            tv_choose_city.text = null
            checkIsFillComplete()
            picker.dismiss()
        }
        picker.show(supportFragmentManager, "picker")
    }

    private fun showOrderTypesPicker(serviceOrderTypes: List<ConfigBean>?) {
        picker.data = serviceOrderTypes
        picker.chosenItem = chosenOrderType
        // Example: switching between two types with the same parentId keeps the price; the first
        // choice, when chosenOrderType is null, clears nothing.
        picker.setOnChooseListener {
            // A different parentId selects another price list, so the old price no longer applies.
            if (chosenOrderType != null && chosenOrderType?.parentId != it.parentId) {
                chosenQuoted = null
                tv_choose_price.text = null
            }
            chosenOrderType = it
            tv_choose_order_type.text = it.name
            checkIsFillComplete()
            picker.dismiss()
        }
        picker.show(supportFragmentManager, "picker")
    }

    fun checkIsFillComplete() {
        // chosenQualification is left out, so the qualification is optional; the attachment is not
        // checked either.
        btn_commit.isEnabled = !isNull(chosenOrderType, chosenIndustry, chosenArea, chosenCity, chosenQuoted)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_choose_order_type -> {
                //选择业务订单类型
                if (serviceOrderTypes == null) {
                    getServiceOrdersViewModel.getOrdersType()
                } else {
                    showOrderTypesPicker(serviceOrderTypes)
                }
            }
            R.id.tv_choose_industry -> {
                //选择行业
                startForActivityResult(TwoLevelConfigMultipleChoiceActivity.getCallingIntent(this, "专注行业", "请选择您专注的行业", ConfigRootId.INDUSTRY_MULTI_LEVEL), IndustryResultHandler(this)::invoke)
            }
            R.id.tv_choose_qualification -> {
                //选择专业资质
                startForActivityResult(PracticeQualificationsListActivity.getCallingIntent(this, true), QualificationResultHandler(this)::invoke)
            }
            R.id.iv_clear_qualification -> {
                //清空专业资质
                chosenQualification = null
                // Clearing resets the icon to the arrow and rechecks completion, even though the
                // qualification is not required.
                tv_choose_qualification.text = null
                iv_clear_qualification.setImageResource(R.mipmap.ic_next_gray)
                checkIsFillComplete()
            }
            R.id.tv_choose_price -> {
                if (chosenOrderType == null) {
                    showToast("请先选择业务订单类型")
                    return
                }
                // The order type's parentId is the config root of its price list; the response
                // comes back tagged with it and lands in the observer's price branch.
                configViewModel.getConfig(chosenOrderType!!.parentId!!)
            }
            R.id.tv_choose_area -> {
                //选择业务区域
                if (businessAreas == null) {
                    configViewModel.getConfig(ConfigRootId.BUSINESS_AREA)
                } else {
                    showBusinessAreaPicker(businessAreas)
                }
            }
            R.id.tv_choose_city -> {
                //市区
                if (chosenArea == null || chosenArea!!.thirdLevelList == null) {
                    showToast("请先选择业务区域")
                    return
                }
                picker.data = chosenArea?.thirdLevelList?.map {
                    ConfigBean(it.thirdName, it.thirdTypeId)
                }
                picker.chosenItem = chosenCity
                picker.setOnChooseListener(CityPickHandler(this)::invoke)
                picker.show(supportFragmentManager, "picker")
            }
            R.id.ib_add_button -> {
                //添加附件
                chooseMediaType()
            }
            R.id.ib_remove_file -> {
                removeFile()
            }
            R.id.ib_remove_video -> {
                removeVideo()
            }
            R.id.btn_commit -> {
                //提交订单
                if (!cb_agreement.isChecked) {
                    showToast("请阅读并勾选《管资本业务接单协议》")
                    return
                }
                showLoading()
                // These !! reads depend on btn_commit being enabled only after checkIsFillComplete
                // saw all five required choices set.
                val csrType = chosenOrderType!!.typeId
                val quoted = chosenQuoted!!.typeId
                val industry = chosenIndustry!!
                val regionId = chosenArea!!.typeId
                val provinceId = chosenCity!!.typeId
                val qualification = chosenQualification
                val mediaType = getMediaType()
                val body = SaveServiceOrdersBody(1, csrType, quoted, industry, regionId, provinceId, qualification, mediaType)
                // GONE means no existing entry was loaded: a new save sends the local photo, video
                // and file paths; otherwise modify receives the MediaBean list from getMediaList.
                if (tv_right.visibility == View.GONE) {
                    val photoPaths = photoAdapter.datas.map {
                        it.originalPath
                    }
                    saveViewModel.save(body, photoPaths, chosenVideo?.originalPath
                            ?: null, chosenFile?.originalPath ?: null)
                } else {
                    saveViewModel.modify(body, getMediaList())
                }
            }
        }
    }

    private fun chooseMediaType() {
        val dialog = ChooseMediaTypeDialog()
        dialog.setOnChooseListener {
            when (it) {
                ChooseMediaTypeDialog.MediaType.PHOTO -> choosePhoto()
                ChooseMediaTypeDialog.MediaType.VIDEO -> chooseVideo()
                ChooseMediaTypeDialog.MediaType.FILE -> chooseFile()
            }
        }
        dialog.show(supportFragmentManager, "CHOOSE_MEDIA_TYPE")
    }

    private fun chooseFile() {
        RxGalleryFinal
                .with(this)
                .file()
                .exclude("3")
                .maxFileSize(50)
                .subscribe(object : RxBusResultDisposable<FileResultEvent>() {
                    override fun onEvent(baseResultEvent: FileResultEvent?) {
                        chosenFile = baseResultEvent?.result
                        // The extension is taken from the path after its last dot: "/x/report.pdf"
                        // gives "pdf", and the label joins the title with it.
                        val fileType = chosenFile?.originalPath?.substring((chosenFile?.originalPath?.lastIndexOf(".")
                                ?: 0) + 1)
                        ib_add_button.visibility = View.GONE
                        rl_file.visibility = View.VISIBLE
                        iv_file_icon.setFileIcon(fileType)
                        tv_file_name.text = "${chosenFile?.title}.$fileType"
                        checkIsFillComplete()
                    }
                })
                .openGallery()
    }

    private fun removeFile() {
        // Restores ib_add_button so an attachment of another type can be picked.
        chosenFile = null
        ib_add_button.visibility = View.VISIBLE
        rl_file.visibility = View.GONE
        iv_file_icon.setImageResource(0)
        tv_file_name.text = ""
        checkIsFillComplete()
    }

    // 2: photos, 1: video, 3: file
    private fun getMediaType(): Int? {
        return when {
            // Order matters: photos win over a video, and a video wins over a file; null means no
            // attachment.
            !photoAdapter.isEmpty -> UploadMediaType.PHOTO
            chosenVideo != null -> UploadMediaType.VIDEO
            chosenFile != null -> UploadMediaType.FILE
            else -> null
        }
    }

    private fun choosePhoto() {
        RxGalleryFinal
                .with(this)
                .image()
                .multiple()
                .maxSize(MAX_SIZE)
                .selected(photoAdapter.datas)
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent) {
                        setupPhoto(baseResultEvent.result)
                        checkIsFillComplete()
                    }
                })
                .openGallery()
    }

    private fun setupPhoto(mediaList: List<MediaBean>) {
        photoAdapter.setItems(mediaList)
        ib_add_button.visibility = View.GONE
        gv_photos.visibility = View.VISIBLE
        // Example: 20 photos keep or re-add the footer so one more can be added, and exactly 21
        // removes it; the footerViewCount checks stop the same view being added twice.
        if (mediaList.size < MAX_SIZE && gv_photos.footerViewCount == 0) {
            gv_photos.addFooterView(addPhotoButton)
        }
        if (mediaList.size == MAX_SIZE && gv_photos.footerViewCount > 0) {
            gv_photos.removeFooterView(addPhotoButton)
        }
    }


    private fun chooseVideo() {
        RxGalleryFinal
                .with(this)
                .video()
                .maxMinute(8)
                .multiple()
                .maxSize(1)
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                        baseResultEvent?.result?.get(0)?.let {
                            setupVideo(it)
                        }
                        checkIsFillComplete()
                    }
                })
                .openGallery()
    }

    private fun setupVideo(mediaBean: MediaBean) {
        chosenVideo = mediaBean
        ib_add_button.visibility = View.GONE
        fl_video.visibility = View.VISIBLE
        // The local path is turned into a file URI for the cover; initOldAnnex then replaces it
        // with the server's cover image for a prefilled video.
        sdv_cover.setImageURI("file://${chosenVideo?.originalPath}")
        tv_duration.text = chosenVideo?.stringDuration
    }

    private fun removeVideo() {
        chosenVideo = null
        ib_add_button.visibility = View.VISIBLE
        fl_video.visibility = View.GONE
        sdv_cover.setImageURI("")
        // Resets the duration label to zero and returns the add button, so another attachment type
        // can be chosen.
        tv_duration.text = "00:00"
        checkIsFillComplete()
    }

    /**
     * Feeds modify with the same precedence as getMediaType: all photos, a one-item list holding
     * the video or the file, or null when there is no attachment.
     */
    protected fun getMediaList() =
            when (getMediaType()) {
                UploadMediaType.PHOTO -> photoAdapter.datas
                UploadMediaType.VIDEO -> mutableListOf(chosenVideo)
                UploadMediaType.FILE -> mutableListOf(chosenFile)
                else -> null
            }
}
