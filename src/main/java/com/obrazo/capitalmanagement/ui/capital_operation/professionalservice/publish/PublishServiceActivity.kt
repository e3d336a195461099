/*
 * Drives the screen that creates or edits a professional-service card, in either the regular mode
 * or the IPO mode chosen by intent extras. onCreate reads the mode flags, adjusts the visible
 * fields and wires listeners, then initViewModel registers observers and requests config lists
 * and, when editing, the stored card. Pickers, the service-type grid and the working-time field
 * write the chosen* fields, and each change re-runs checkIsFillComplete to enable or disable the
 * publish button. publish() turns those fields into a PublishServiceBody for the view model, whose
 * result observer shows a toast, may start the video upload service, and finishes the screen.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.CantStartWithZeroWatcher
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.PublishServiceBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigMultipleChoiceActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.mine.edit.PracticeQualificationsListActivity
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_publish_service.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishServiceActivity : BasePublishActivity(R.layout.activity_publish_service), View.OnClickListener {

    companion object {
        /**
         * Always opens edit mode for the given id, without the IPO flag.
         */
        fun getCallingIntent(context: Context, objectId: String?) =
                Intent(context, PublishServiceActivity::class.java).apply {
                    putExtra("objectId", objectId)
                    putExtra("isEdit", true)
                }

        /**
         * Opens IPO mode; isEdit is the negation of the imported isEmpty check on objectId, so it
         * differs with and without an id.
         */
        fun getIpoIntent(context: Context, objectId: String? = null) =
                Intent(context, PublishServiceActivity::class.java).apply {
                    putExtra("isIpo", true)
                    putExtra("objectId", objectId)
                    putExtra("isEdit", !objectId.isEmpty())
                }
    }

    /**
     * Null means no industry has been chosen, which keeps publish disabled; it is replaced by the
     * picker result or rebuilt from stored details.
     */
    private var chosenGoodIndustry: MutableList<ConfigBean.SubConfig>? = null
    private var chosenQualificationId: String? = null
    /**
     * Filled by whichever config tag arrives, the IPO or the regular one; IPO mode reads it in the
     * picker and regular mode in the grid.
     */
    private var professionalServiceTypeList: List<ConfigBean>? = null
    private var serviceTypeAdapter: BaseListAdapter<ConfigBean>? = null
    /**
     * Used only in IPO mode; regular mode keeps its selection in chosenServiceTypeIds instead.
     */
    private var chosenServiceType: ConfigBean? = null
    private var serviceTargetList: List<ConfigBean>? = null
    private var chosenServiceTarget: ConfigBean? = null
    private var isIpo = false
    private val objectId: String? by lazy {
        intent.getStringExtra("objectId")
    }
    private val configViewModel by viewModel<GetConfigViewModel>()
    private val publishServiceViewModel by viewModel<PublishServiceViewModel>()
    private val publishedDetailsViewModel by viewModel<PublishedDetailsViewModel>()
    /**
     * Comma-joined type ids for regular mode, written by a single-entry config reply, by grid
     * clicks or by stored details, e.g. "a,b".
     */
    private var chosenServiceTypeIds: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Both flags are read before super.onCreate, so they already hold their intent values for
        // anything the base onCreate does.
        isEdit = intent.getBooleanExtra("isEdit", false)
        isIpo = intent.getBooleanExtra("isIpo", false)

        super.onCreate(savedInstanceState)
        if (isEdit) {
            tv_title.setText(R.string.modify_card)
            btn_publish.setText(R.string.save)
        } else {
            tv_title.setText(R.string.create_card)
        }

        // IPO mode shows the type and target pickers and hides the working-time row; only the
        // target picker needs an extra click listener here.
        if (isIpo) {
            ll_service_type_title.visibility = View.VISIBLE
            tv_choose_service_type.visibility = View.VISIBLE
            ll_service_target_title.visibility = View.VISIBLE
            tv_choose_service_target.visibility = View.VISIBLE
            ll_working_time_title.visibility = View.GONE
            ll_working_time.visibility = View.GONE
            tv_choose_service_target.setOnClickListener(this)
        }

        tv_choose_service_type.setOnClickListener(this)
        tv_choose_good_industry.setOnClickListener(this)
        tv_practice_qualifications.setOnClickListener(this)
        // The working-time field gets two watchers: one from CantStartWithZeroWatcher and one that
        // re-checks completeness on every edit.
        et_working_time.addTextChangedListener(CantStartWithZeroWatcher())
        et_working_time.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkIsFillComplete()
            }
        })

        // 设置 prompt
        initHint()

        initViewModel()
    }

    /**
     * IPO mode uses a fixed label; otherwise the stored subServiceType picks one, and an unmatched
     * value leaves the label empty inside the hint sentence.
     */
    private fun initHint() {
        val subServiceType = if (isIpo) "询交易所-交易人士"
        else when (Prefs.getString("subServiceType")) {
            TypeId.BROKERAGE -> "问券商-证券人士"
            TypeId.AUDIT -> "问审计-审计人士"
            TypeId.LAWYER -> "问律师-法律人士"
            TypeId.EVALUATE -> "问评估-评估人士"
            TypeId.ORDER_BP -> "制作BP"
            else -> ""
        }

        tv_publish_hint.text = "注：所发布信息审核成功后，您可在“首页-${subServiceType}”和“我的-个人主页”查看相关信息。"
    }

    /**
     * Reads every current selection into one request body; the visibility flags come from
     * isDisplay for the chosen profile with codes "1" to "5", and payType falls back to "1" when
     * no publish method is chosen.
     */
    override fun publish() {

        showLoading(false)

        val userProfileId = getChosenUserProfile()

        // 专业服务类型
        val type = if (isIpo) chosenServiceType?.typeId
        else chosenServiceTypeIds
        // 服务对象
        val serviceObjectId = chosenServiceTarget?.typeId
        // 行业
        val industryType = chosenGoodIndustry?.map { it.thirdTypeId }?.joinToString(",")
        // 专业资质
        val professionalQualificationType = chosenQualificationId
        // 执业时长
        val careerTime = et_working_time.getTextString()
        // 图文或视频
        val publishType = getMediaType()
        // 发布方式
        val payType = chosenPublishMethod?.typeId ?: "1"
        // 是否显示手机号
        val phoneDisplay = isDisplay(userProfileId, "1")
        // 是否显示单位
        val unitDisplay = isDisplay(userProfileId, "2")
        // 是否显示地址
        val addressDisplay = isDisplay(userProfileId, "3")
        // 是否显示微信号
        val wechatDisplay = isDisplay(userProfileId, "4")
        // 是否显示科大讯飞号
        val iflytekDisplay = isDisplay(userProfileId, "5")

        val body = PublishServiceBody(
                type,
                serviceObjectId,
                industryType,
                professionalQualificationType,
                careerTime,
                null,
                publishType,
                payType,
                phoneDisplay,
                unitDisplay,
                addressDisplay,
                wechatDisplay,
                iflytekDisplay
        )

        // Editing sets the stored id on the body and passes the media list; a new card passes
        // local image paths, the video path and the file path instead.
        if (isEdit) {
            body.apply {
                id = objectId
                publishServiceViewModel.modify(this, getMediaList() as List<MediaBean>?)
            }
        } else {
            val imageList = photoAdapter.datas.map { it.originalPath }
            val videoPath = chosenVideo?.originalPath

            publishServiceViewModel.publish(body, imageList, videoPath, chosenFile?.originalPath)
        }
    }

    /**
     * Observers are registered before the requests that feed them are sent.
     */
    private fun initViewModel() {

        if (isEdit) {

            publishedDetailsViewModel.observe(this@PublishServiceActivity) {

                if (it.isOk()) {

                    it.data?.also {

                        initOldData(it)
                    }

                }
            }

            // Details are requested only when an id was passed; their reply goes to initOldData.
            objectId?.let { publishedDetailsViewModel.getService(it) }
        }

        // One observer serves every config request, so the reply's tag selects which list it
        // fills; a failed reply only shows its message.
        configViewModel.observe(this) {

            if (it.isOk().not()) {

                showToast(it.msg)
                return@observe
            }

            when(it.tag) {

                ConfigRootId.PROFESSIONAL_SERVICE_TYPE -> {
                    professionalServiceTypeList = it.data

                    // One entry is chosen silently and the grid stays hidden; more than one builds
                    // the grid and re-checks ids stored earlier by initOldData; zero entries
                    // change nothing.
                    val size = it.data?.size ?: 0
                    if (size == 1) {
                        // 后台返回一个服务子类型的情况
                        chosenServiceTypeIds = it.data?.get(0)?.typeId
                    } else if (size > 1) {
                        initServiceTypeGrid()
                        if (chosenServiceTypeIds.isEmpty().not())
                            initOldChosenServiceType()
                    }
                }

                ConfigRootId.PROFESSIONAL_SERVICE_TYPE_4_IPO -> professionalServiceTypeList = it.data
                ConfigRootId.SERVICE_TARGET -> serviceTargetList = it.data
            }
        }

        // IPO mode needs both its type list and the target list; regular mode asks for types
        // filtered by the stored subServiceType.
        if (isIpo) {
            configViewModel.getConfig(ConfigRootId.PROFESSIONAL_SERVICE_TYPE_4_IPO)
            configViewModel.getConfig(ConfigRootId.SERVICE_TARGET)
        }
        else
        configViewModel.getConfig(ConfigRootId.PROFESSIONAL_SERVICE_TYPE, subModelType = Prefs.getString("subServiceType"))

        // On success the toast depends on the media type: type 1 with a video certificate starts
        // UploadVideoService with the local video path, type 3 announces file review. Loading is
        // dismissed on both success and failure.
        publishServiceViewModel.observe(this) {

            if (it.isOk()) {

                if (getMediaType() == 1 && publishServiceViewModel.videoCertificate != null) {

                    showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。", 1)

                    // 开启视频上传服务
                    UploadVideoService.getCallingIntent(this, publishServiceViewModel.videoCertificate, chosenVideo?.originalPath).let { intent ->

                        startService(intent)
                    }

                } else if (getMediaType() == 3) {

                    showToast("发布成功，文件审核通过后可见。")
                } else {

                    showToast("发布成功")
                }

                // Editing posts a bus event carrying the id and the SERVICE tag before the screen
                // closes.
                if (isEdit) {

                    Bus.post(OnModifyPublishedContextEvent(objectId!!, CapitalServiceDetailsActivity.SERVICE))
                }

                finish()
            } else {
                showToast(it.msg)
            }

            dismissLoading()
        }

    }

    /**
     * Builds the multi-choice grid over professionalServiceTypeList. On each click the ids are
     * rebuilt from checkedItemPositions, skipping entries whose value is false, such as items that
     * were unchecked; with positions 0 and 2 checked the result is the ids of items 0 and 2 joined
     * by a comma, in ascending position order.
     */
    private fun initServiceTypeGrid() {
        ll_service_type_title.visibility = View.VISIBLE

        gv_service_type.visibility = View.VISIBLE

        serviceTypeAdapter = object : BaseListAdapter<ConfigBean>(this, R.layout.item_selection_tip, professionalServiceTypeList) {
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {

                viewHolder?.setText(R.id.tv_content, item?.name)
            }
        }

        gv_service_type.adapter = serviceTypeAdapter

        gv_service_type.setOnItemClickListener { parent, view, position, id ->

            val typeIds = arrayListOf<String?>()

            val range = gv_service_type.checkedItemPositions.size()
            for (i in 0 until range) {

                if (gv_service_type.checkedItemPositions.valueAt(i))
                    gv_service_type.checkedItemPositions.keyAt(i).also {
                        typeIds.add(serviceTypeAdapter!!.getItem(it).typeId)
                    }
            }

            chosenServiceTypeIds = typeIds.joinToString(",")

            checkIsFillComplete()
        }
    }

    /**
     * Fills the form from a stored card; IPO mode rebuilds a single ConfigBean, while regular mode
     * keeps the raw comma-joined type ids.
     */
    private fun initOldData(notNullData: PublishedDetailsBean) {

        if (isIpo) {
            chosenServiceType = ConfigBean(notNullData.typeName, notNullData.type)
            tv_choose_service_type.setText(chosenServiceType?.name)
        }
        else {
            chosenServiceTypeIds = notNullData.type
            // Details and the "019" config arrive in either order. If the grid is already built,
            // the old selection is checked here; otherwise the "019" branch restores it once the
            // grid is built.
            if (serviceTypeAdapter != null) {
                initOldChosenServiceType()
            }
        }


        // Ids are split on commas and names on spaces, then paired by position, e.g. "12,34" with
        // "A B" gives (A,12) and (B,34), so both strings must list the same number of parts.
        val industryIds = notNullData.industryType.split(",")
        val industryValue = notNullData.commonCardVo.industry.split(" ")

        chosenGoodIndustry = arrayListOf()

        industryIds.forEachIndexed { index, s ->
            chosenGoodIndustry?.add(ConfigBean.SubConfig(industryValue[index], s))
        }
        tv_choose_good_industry.setText(notNullData.commonCardVo.industry)

        tv_practice_qualifications.setText(notNullData.commonCardVo.professionalQualification)
        chosenQualificationId = notNullData.professionalQualificationType

        et_working_time.setText(notNullData.commonCardVo.careerTime)

        // The target is restored only when the isNull check on its name and id is false, after
        // which both are force-unwrapped.
        if (isIpo && isNull(notNullData.serviceObjectName, notNullData.serviceObjectId).not()) {

            chosenServiceTarget = ConfigBean(notNullData.serviceObjectName!!, notNullData.serviceObjectId!!)

            tv_choose_service_target.setText(chosenServiceTarget?.name)
        }

        // The rest of the form is filled by initOldCommonData.
        initOldCommonData(notNullData)
    }

    /**
     * Checks the first grid position whose typeId matches each stored id; ids with no match are
     * ignored. Callers invoke it only after serviceTypeAdapter exists, which the force-unwrap
     * depends on.
     */
    private fun initOldChosenServiceType() {

        chosenServiceTypeIds?.split(",")?.let { typeIds ->
            typeIds.forEach {
                for ((index, item) in serviceTypeAdapter!!.datas.withIndex()) {

                    if (item.typeId == it) {

                        gv_service_type.setItemChecked(index, true)
                        break
                    }
                }
            }

            checkIsFillComplete()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.tv_choose_service_type -> showServiceTypeDialog()

            R.id.tv_choose_service_target -> showServiceTargetDialog()

            // The picker result replaces the whole list, and the names are joined with spaces, the
            // same separator initOldData splits on.
            R.id.tv_choose_good_industry ->
                startForActivityResult(intent = TwoLevelConfigMultipleChoiceActivity.getCallingIntent(this@PublishServiceActivity, title = "专注行业", chosenHint = "请选择您专注的行业", typeId = ConfigRootId.INDUSTRY_MULTI_LEVEL)) { resultCode, data ->

                    when(resultCode) {

                        Activity.RESULT_OK -> {

                            chosenGoodIndustry = data.getParcelableArrayListExtra("resultData")
                            chosenGoodIndustry?.map { it.thirdName }?.joinToString(" ")?.also {
                                tv_choose_good_industry.setText(it)
                            }
                            checkIsFillComplete()

                        }
                    }
                }

            // The qualification is stored as text plus id; it is not part of the completeness
            // check, so completeness is not re-evaluated here.
            R.id.tv_practice_qualifications -> startForActivityResult(intent = PracticeQualificationsListActivity.getCallingIntent(this@PublishServiceActivity, isAsSelection = true)) { resultCode, data ->

                when(resultCode) {

                    Activity.RESULT_OK -> {

                        tv_practice_qualifications.setText(data.getStringExtra("resultData"))
                        chosenQualificationId = data.getStringExtra("resultId")
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the target config has arrived; the sheet opens with the current target
     * preselected.
     */
    private fun showServiceTargetDialog() {

        if (serviceTargetList == null) return

        CommonPickerSheet<ConfigBean>().also {

            it.setOnChooseListener {
                chosenServiceTarget = it

                tv_choose_service_target.setText(it.name)

                checkIsFillComplete()
            }

            it.data = serviceTargetList as List<ConfigBean>
            it.chosenItem = chosenServiceTarget
            it.show(supportFragmentManager, "TARGET")
        }
    }

    /**
     * Does nothing until a type list has arrived; the choice goes to chosenServiceType, the field
     * used in IPO mode.
     */
    private fun showServiceTypeDialog() {

        if (professionalServiceTypeList == null) return

        CommonPickerSheet<ConfigBean>().also {

            it.setOnChooseListener {
                chosenServiceType = it

                tv_choose_service_type.setText(it.name)

                checkIsFillComplete()
            }

            it.data = professionalServiceTypeList as List<ConfigBean>
            it.chosenItem = chosenServiceType
            it.show(supportFragmentManager, "SERVICE")
        }
    }

    /**
     * isComplete is true when something required is missing: in IPO mode the isNull check on type,
     * target and industry; otherwise empty type ids, no industry, or an empty working-time field.
     * The button is enabled only when it is false.
     */
    internal fun checkIsFillComplete() {

        val isComplete = if (isIpo) isNull(chosenServiceType, chosenServiceTarget, chosenGoodIndustry)
        else chosenServiceTypeIds.isEmpty() || chosenGoodIndustry == null || et_working_time.isThisEditTextEmpty()

        btn_publish.isEnabled = isComplete.not()
    }
}
