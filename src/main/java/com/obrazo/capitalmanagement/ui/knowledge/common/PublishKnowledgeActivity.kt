/*
 * Lets the user write a new post or edit an existing one in a single screen, where the post can be
 * a viewpoint, question, plan, project, discussion or answer. The intent extras, read lazily,
 * decide the type and mode, and onCreate then adapts the layout, wires the listeners and starts
 * the view-model observers. Text watchers keep the length counters and the publish button's
 * enabled state current. At most one kind of attachment can be added: a photo grid, one video or
 * one file. publish() sends the form to PublishKnowledgeViewModel, and the observer reacts to the
 * result by posting bus events, starting the video upload service and finishing the screen.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.KnowledgeType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.assist.bus.AnswerSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.common.ext.setMaxLength
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.common.dialog.ChooseMediaTypeDialog
import com.obrazo.capitalmanagement.ui.mine.MyAccountActivity
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.PublishKnowledgeViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.hideSoftKeyboard
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isTheseEditTextEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_publish_knowledge.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One screen serves both creating and editing; isEdit and objectType are fixed by the launching
 * intent for the whole life of the activity.
 */
class PublishKnowledgeActivity : BaseActivity(R.layout.activity_publish_knowledge), View.OnClickListener {

    /**
     * Falls back to ObjectType.QUESTION when the extra is absent, and also when getEditIntent was
     * given a null objectType.
     */
    private val objectType by lazy { intent.getIntExtra("objectType", ObjectType.QUESTION) }
    /**
     * Passed through unchanged to the discuss publish and modify calls; it defaults to 0 when the
     * extra is missing.
     */
    private val parentObjectType by lazy { intent.getIntExtra("parentObjectType", 0) }

    // 是否编辑
    private val isEdit by lazy { intent.getBooleanExtra("isEdit", false) }
    /**
     * Only getEditIntent puts this extra, so it is normally set only in edit mode.
     */
    private val objectId by lazy { intent.getStringExtra("objectId") ?: "" }

    /**
     * Used only by the ANSWER layout, which shows it as the fixed, non-editable question title.
     */
    private val intentTitle by lazy { intent.getStringExtra("title") ?: "" }
    private val questionId by lazy { intent.getStringExtra("questionId") ?: "" }
    private val inviteId by lazy { intent.getStringExtra("inviteId") ?: "" }

    /**
     * When this is non-empty on a DISCUSS screen, it is inserted into the content as a "$...$ "
     * tag.
     */
    private val stockBrief by lazy { intent.getStringExtra("stockBrief") ?: "" }

    /**
     * The price option picked for a plan; only its goodsId is sent, and removing the plan
     * attachment resets it to null.
     */
    internal var chosenItem: GoodBean? = null
    /**
     * Upper limit on the photo grid; setupPhoto uses it to decide whether the add-photo footer
     * should stay.
     */
    internal val MAX_SIZE = 9
    /**
     * initType replaces this per type before initView's content watcher first reads it.
     */
    private var maxContentLength = 2000
    /**
     * Holds the selected photos; when it is not empty, getMediaType reports PHOTO, ahead of any
     * video or file.
     */
    internal lateinit var photoAdapter: BaseListAdapter<MediaBean>
    internal lateinit var addPhotoButton: View
    /**
     * The video and file attachments are kept apart, and the add button is hidden once either one
     * is set, so normally only one is in use.
     */
    private var chosenVideo: MediaBean? = null
    private var chosenFile: MediaBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In edit mode the publish button reads as "save"; the rest of the mode handling happens
        // in the init calls below.
        if (isEdit) tv_publish.setText(R.string.save)
        // This has to run before initView, because it sets maxContentLength and the hints that the
        // content watcher relies on.
        initType()
        initListener()
        initView()
        // The adapter has to exist before any watcher or observer calls getMediaType, because that
        // reads photoAdapter.
        initPhotoLayout()
        // Observers are registered last, so any async result lands on a view that is already fully
        // set up.
        initViewModel()
    }

    /**
     * KnowledgeDetailsViewModel is used only in edit mode, to load the post being edited.
     */
    private val detailsViewModel by viewModel<KnowledgeDetailsViewModel>()
    private val publishViewModel by viewModel<PublishKnowledgeViewModel>()
    private fun initViewModel() {
        // Handles every publish and modify result; the success toast depends on which kind of
        // attachment was sent.
        publishViewModel.observe(this) {
            if (it.isOk) {
                // For a video, a successful response only creates the post. The video file itself
                // is uploaded afterwards by UploadVideoService, using the certificate the view
                // model received and the local path.
                if (getMediaType() == UploadMediaType.VIDEO && publishViewModel.videoCertificate != null) {
                    showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。视频审核通过后可见。", 1)
                    startService(UploadVideoService.getCallingIntent(this@PublishKnowledgeActivity,
                            publishViewModel.videoCertificate, chosenVideo?.originalPath))
                } else if (getMediaType() == UploadMediaType.FILE) {
                    showToast("发布成功，文件审核通过后可见。")
                } else {
                    showToast("发布成功")
                }
                // Tells other screens that an existing post was changed, so they can refresh it.
                if (isEdit) Bus.post(OnModifyPublishedContextEvent(objectId, objectType))
                if ((objectType == ObjectType.ANSWER || objectType == ObjectType.DISCUSS) && !isEdit) {
                    // The response data is cast as a Double and turned into an integer string, so
                    // 42.0 becomes "42". If the data is null, objectId is used instead.
                    Bus.post(AnswerSuccessEvent(inviteId, (it.data as Double?)?.toInt()?.toString() ?: objectId, questionId))
                }
                finish()
            } else {
                showToast(it.msg)
            }
            // Runs after both branches, so the loading spinner that publish() showed is always
            // dismissed.
            dismissLoading()
        }
        if (isEdit) {
            detailsViewModel.observe(this) {
                if (it.isOk) initOldData(it.data?.vo)
                else showToast(it.msg)
            }
            // The loaded details reach initOldData through the observer above, after the text
            // watchers are already attached.
            detailsViewModel.getDetails(ObjectIdBody(objectId, objectType))
        }
        // Only plans need the price list; chooseAmount refuses to open the picker until
        // planAmountList has been filled here.
        if (objectType == ObjectType.PLAN) {
            goodsListViewModel.observe(this) {
                if (it.isOk) planAmountList = it.data
                else showToast(it.msg)
            }
            goodsListViewModel.getGoodsList(GoodsType.PLAN)
        }
    }

    /**
     * Fills the form from a post loaded from the server. Attachments are rebuilt as MediaBeans
     * whose originalPath is the remote URL and whose fileKey comes from the server.
     */
    private fun initOldData(data: KnowledgeDetailsBean.Vo?) {
        et_title.setText(data?.title)
        if (objectType == ObjectType.COMMUNICATE) {
            et_project_name.setText(data?.title)
        }
        // Questions and viewpoints keep their text in description, while answers keep it in
        // answer, so whichever one is non-null is used.
        val content = data?.description ?: data?.answer
        et_content.run {
            setText(content)
            // Moves the cursor to the end of the loaded text, so editing resumes after the
            // existing content.
            setSelection(content?.length ?: 0)
            delayOpenSoftKeyboard()
        }
        // Tipping stays on only if the post allowed tips (allowTip == 1) and an account is still
        // bound. This replaces the default that initView set.
        cb_open_praise.isChecked = data?.allowTip == 1 && Prefs.getBoolean("isBindAliPay", false)
        if (objectType == ObjectType.PLAN && data != null) {
            // Rebuilds the plan's chosen price from the stored goods fields, so saving without
            // reopening the picker keeps the same goodsId.
            chosenItem = GoodBean(
                    data.goodsDescription!!,
                    data.goodsId!!,
                    3,
                    data.goodsPrice!!
            )
            tv_choose_amount.text = data.goodsDescription
        }
        // An empty URL list stops here; a null list carries on with list set to null.
        if (data?.attachmentUrls?.isEmpty() == true) return
        // The keys are stored as one comma-joined string and matched to the URLs by index. For
        // example, "a,b" pairs "a" with the first URL and "b" with the second.
        val keys = data?.attachmentKeys?.split(",")
        val list = data?.attachmentUrls?.mapIndexed { i, url ->
            MediaBean().apply {
                originalPath = url
                title = data?.attachmentNames?.get(i)
                fileKey = keys?.get(i) ?: ""
            }
        }
        // fileType picks one of three layouts; video and file use only the first element of the
        // list.
        when (data?.fileType) {
            UploadMediaType.VIDEO -> {
                setupVideo(list!![0])
                // Replaces the cover that setupVideo set with the cover image URL the server
                // provided.
                sdv_cover.setImageURI(data?.videoImageUrl)
            }
            UploadMediaType.PHOTO -> setupPhoto(list!!)
            UploadMediaType.FILE -> {
                chosenFile = list!![0]
                // The extension is whatever follows the last dot. "report.pdf" gives "pdf", and a
                // name with no dot gives the whole name, because lastIndexOf returns -1.
                val extension = chosenFile?.title?.let { it.substring(it.lastIndexOf(".") + 1) }
                showAddButton(View.GONE)
                rl_file.visibility = View.VISIBLE
                iv_file_icon.setFileIcon(extension)
                tv_file_name.text = chosenFile?.title
            }
        }
    }

    /**
     * Adapts the visible fields, hints, tipping checkbox and content limit to objectType. Any text
     * set here is written before initView attaches the watchers, so it does not update the
     * counters or the publish button.
     */
    private fun initType() {
        when (objectType) {
            ObjectType.VIEWPOINT -> {
                tv_title.setText(if (isEdit) R.string.modify_viewpoint else R.string.publish_viewpoint)
                et_title.setHint(R.string.publish_case_title_hint)
                et_content.setHint(R.string.publish_viewpoint_content_hint)
                maxContentLength = 2000
                cb_open_praise.visibility = View.VISIBLE
                if (!isEdit) et_title.delayOpenSoftKeyboard()
            }
            ObjectType.QUESTION -> {
                tv_title.setText(if (isEdit) R.string.modify_question else R.string.ask_question)
                et_title.setHint(R.string.ask_question_title_hint)
                et_content.setHint(R.string.ask_question_content_hint)
                // Questions, projects, discussions and answers allow 600 characters of content;
                // viewpoints and plans allow 2000.
                maxContentLength = 600
                cb_open_praise.visibility = View.GONE
                if (!isEdit) et_title.delayOpenSoftKeyboard()
            }
            ObjectType.PLAN -> {
                tv_title.setText(if (isEdit) R.string.modify_plan else R.string.publish_plan)
                et_title.setHint(R.string.publish_case_title_hint)
                et_content.setHint(R.string.publish_plan_content_hint)
                maxContentLength = 2000
                cb_open_praise.visibility = View.GONE
                // Only plans show the price row and the upload-plan label, and only plans register
                // the two price click handlers here.
                ll_set_amount.visibility = View.VISIBLE
                tv_upload_plan.visibility = View.VISIBLE
                iv_amount_hint.setOnClickListener(this)
                tv_choose_amount.setOnClickListener(this)
                if (!isEdit) et_title.delayOpenSoftKeyboard()
            }
            ObjectType.COMMUNICATE -> {
                tv_title.setText(if (isEdit) R.string.modify_project else R.string.publish_project)
                // Projects hide the title field and use et_project_name as their title; publish()
                // sends that field in place of et_title.
                et_title.visibility = View.GONE
                tv_project_name_title.visibility = View.VISIBLE
                et_project_name.visibility = View.VISIBLE
                tv_project_brief_title.visibility = View.VISIBLE
                tv_annex_hint.visibility = View.VISIBLE
                et_content.setHint(R.string.publish_project_content_hint)
                maxContentLength = 600
                cb_open_praise.visibility = View.VISIBLE
                if (!isEdit) et_project_name.delayOpenSoftKeyboard()
            }
            ObjectType.DISCUSS -> {
                tv_title.text = if (isEdit) getString(R.string.edit) else getString(R.string.communicate_viewpoint)
                et_title.visibility = View.GONE
                et_content.setHint(R.string.publish_discuss_content_hint)
                maxContentLength = 600
                cb_open_praise.visibility = View.VISIBLE
                // A stock brief "ABC" is added as "$ABC$ " ahead of whatever the user types.
                if (!isEmpty(stockBrief)) et_content.append("$${stockBrief}$ ")
                if (!isEdit) et_content.delayOpenSoftKeyboard()
            }
            ObjectType.ANSWER -> {
                tv_title.setText(if (isEdit) R.string.modify_answer else R.string.write_answer)
                // An answer's title is the question's title, so it is shown but cannot be edited
                // or focused.
                et_title.run {
                    setText(intentTitle)
                    isEnabled = false
                    isFocusable = false
                }
                et_content.setHint(R.string.answer_question_content_hint)
                maxContentLength = 600
                cb_open_praise.visibility = View.VISIBLE
                if (!isEdit) et_content.delayOpenSoftKeyboard()
            }
        }

        // Applies the per-type limit that the when block above just chose.
        et_content.setMaxLength(maxContentLength)
    }

    /**
     * Attaches the length watchers, each of which also refreshes the publish button. It also sets
     * the tipping default from the stored account-binding flag.
     */
    private fun initView() {
        et_title.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.length?.let {
                    // Titles have a fixed limit of 60 characters, and the counter appears only
                    // when 10 or fewer remain. For example, 52 typed characters shows 8 remaining.
                    val remainSize = 60 - it
                    if (remainSize <= 10) {
                        tv_title_limit.visibility = View.VISIBLE
                        tv_title_limit.text = "还可以输入${remainSize}个字"
                    } else {
                        tv_title_limit.visibility = View.GONE
                    }
                }
                refreshPublishButtonIsEnable()
            }
        })
        et_content.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.length?.let {
                    val remainSize = maxContentLength - it
                    if (remainSize <= 10) {
                        tv_content_limit.visibility = View.VISIBLE
                        tv_content_limit.text = "还可以输入${remainSize}个字"
                    } else {
                        tv_content_limit.visibility = View.GONE
                    }
                }
                refreshPublishButtonIsEnable()
            }
        })
        // Shares tv_title_limit with et_title; only one of the two fields is visible for any given
        // type.
        et_project_name.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.length?.let {
                    val remainSize = 60 - it
                    if (remainSize <= 10) {
                        tv_title_limit.visibility = View.VISIBLE
                        tv_title_limit.text = "还可以输入${remainSize}个字"
                    } else {
                        tv_title_limit.visibility = View.GONE
                    }
                }
                refreshPublishButtonIsEnable()
            }
        })
        // 默认开始赞赏
        val isOpenPraise = Prefs.getBoolean("isBindAliPay", false)
        cb_open_praise.isChecked = isOpenPraise
    }

    private fun initListener() {
        ib_back.setOnClickListener(this)
        tv_publish.setOnClickListener(this)
        cb_open_praise.setOnClickListener(this)
        ib_add_button.setOnClickListener(this)
        ib_remove_video.setOnClickListener(this)
        ib_remove_file.setOnClickListener(this)
    }

    /**
     * The add-photo footer is inflated once and reused. setupPhoto adds it back or removes it as
     * the photo count changes.
     */
    private fun initPhotoLayout() {
        addPhotoButton = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null)
        addPhotoButton.setOnClickListener {
            choosePhoto()
        }
        gv_photos.addFooterView(addPhotoButton)
        photoAdapter = MediaPhotoAdapter(this)
        gv_photos.adapter = photoAdapter
    }

    /**
     * One click handler serves every view registered in initListener and in initType's PLAN
     * branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_amount_hint -> showAmountHint()
            R.id.tv_choose_amount -> chooseAmount()
            R.id.ib_back -> finish()
            R.id.tv_publish -> publish()
            R.id.ib_add_button -> chooseMediaType()
            R.id.ib_remove_video -> removeVideo()
            R.id.cb_open_praise -> checkIsBindAlipay()
            R.id.ib_remove_file -> removeFile()
        }
    }

    /**
     * Controls the add-attachment button, together with the annex hint that only projects show.
     */
    internal fun showAddButton(visibility: Int) {
        ib_add_button.visibility = visibility
        if (objectType == ObjectType.COMMUNICATE) {
            tv_annex_hint.visibility = visibility
        }
    }

    // region amount
    private val goodsListViewModel by viewModel<GoodsListViewModel>()
    /**
     * Set once by the goods-list observer; it stays null until that request succeeds.
     */
    private var planAmountList: List<GoodBean>? = null

    private val amountHintPopupWindow: PlanAmountHintPopupWindow by lazy { PlanAmountHintPopupWindow(this) }

    private fun showAmountHint() {
        (if (et_title.isFocused) et_title else et_content).hideSoftKeyboard()
        amountHintPopupWindow.show(iv_amount_hint)
    }

    /**
     * Built lazily the first time it is used, with whatever list is present then. chooseAmount
     * only reaches this after checking that planAmountList is not null, so the !! holds on that
     * path.
     */
    private val chooseAmountPopupWindow: ChooseAmountPopupWindow by lazy {
        ChooseAmountPopupWindow(this, planAmountList!!).apply {
            setOnItemClickListener {
                this@PublishKnowledgeActivity.chosenItem = it
                tv_choose_amount.text = it?.description
            }
        }
    }

    /**
     * Before the price picker opens, a plan file or video must be attached and an account must be
     * bound. If the price list has not loaded yet, the call returns without any message.
     */
    private fun chooseAmount() {
        if (chosenFile == null && chosenVideo == null) {
            showToast("请先上传方案")
            return
        } else if (!Prefs.getBoolean("isBindAliPay", false)) {
            AlertDialogFactory.getInstance(this, "你还未绑定账户哦~", "需要先绑定账户，付费的金额将进入已绑定的账户中。", "立即绑定", "暂不绑定") { _, _ ->
                startActivity(MyAccountActivity::class.java)
            }.show()
            return
        } else if (planAmountList == null) {
            return
        }
        (if (et_title.isFocused) et_title else et_content).hideSoftKeyboard()
        // The picker opens with the current choice pre-selected, so its item click replaces
        // chosenItem and the label.
        chooseAmountPopupWindow.show(tv_set_amount, chosenItem)
    }

    /**
     * The click has already toggled the box by the time this runs, so without a bound account it
     * is forced back to unchecked and the user is offered the binding screen.
     */
    private fun checkIsBindAlipay() {
        if (!Prefs.getBoolean("isBindAliPay", false)) {
            cb_open_praise.isChecked = false
            AlertDialogFactory.getInstance(this, "你还未绑定账户哦~", "绑定账户后可以支持用户赞赏，让内容变现，立即绑定吧~", "立即绑定", "暂不绑定") { _, _ ->
                startActivity(MyAccountActivity::class.java)
            }.show()
        }
    }
    // endregion

    private fun publish() {
        // Only edits send the existing MediaBeans, which carry the server fileKeys; new posts send
        // local paths further down instead.
        val datas = if (!isEdit) null else when (getMediaType()) {
            UploadMediaType.PHOTO -> photoAdapter.datas
            UploadMediaType.VIDEO -> mutableListOf(chosenVideo)
            UploadMediaType.FILE -> mutableListOf(chosenFile)
            else -> null
        }
        // Answers and discussions skip the title check, because their title field is fixed or
        // hidden.
        when (objectType) {
            ObjectType.ANSWER -> {
                showLoading()
                if (isEdit) {
                    // When the tipping checkbox is hidden, null is sent in place of a false value,
                    // so the server can tell that the option does not apply.
                    publishViewModel.modifyAnswer(objectId,
                            et_content.text.toString(),
                            if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                            getMediaType(),
                            datas
                    )
                } else {
                    publishViewModel.publishAnswer(inviteId,
                            questionId,
                            et_content.text.toString(),
                            if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                            getMediaType(),
                            photoAdapter.datas.map { it.originalPath },
                            chosenVideo?.originalPath,
                            chosenFile?.originalPath
                    )
                }
            }
            ObjectType.DISCUSS -> {
                showLoading()
                if (isEdit) {
                    publishViewModel.modifyDiscuss(objectId,
                            et_content.text.toString(),
                            if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                            getMediaType(),
                            datas,
                            parentObjectType
                    )
                } else {
                    publishViewModel.publishDiscuss(inviteId,
                            questionId,
                            et_content.text.toString(),
                            if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                            getMediaType(),
                            photoAdapter.datas.map { it.originalPath },
                            chosenVideo?.originalPath,
                            chosenFile?.originalPath,
                            parentObjectType
                    )
                }
            }
            else -> {
                // Applies to viewpoints, questions and plans, whose titles need at least 5
                // characters; a 4-character title shows a toast and stops. This check runs before
                // showLoading, so no spinner is left behind.
                if (et_title.text.length < 5 && objectType != ObjectType.COMMUNICATE) {
                    if (objectType == ObjectType.QUESTION) {
                        showToast("问题不能少于5个字")
                    } else {
                        showToast("标题不能少于5个字")
                    }
                    return
                }
                showLoading()
                // object type -> knowledge type sent to the server
                when (objectType) {
                    // Converts the screen's ObjectType into the KnowledgeType value that the view
                    // model sends.
                    ObjectType.VIEWPOINT -> KnowledgeType.VIEWPOINT
                    ObjectType.QUESTION -> KnowledgeType.QUESTION
                    ObjectType.PLAN -> KnowledgeType.PLAN
                    ObjectType.COMMUNICATE -> KnowledgeType.COMMUNICATE
                    else -> return
                }.let {
                    // Projects take their title from et_project_name; every other type here takes
                    // it from et_title.
                    if (isEdit) {
                        publishViewModel.modifyKnowledge(objectId,
                                it,
                                (if (objectType == ObjectType.COMMUNICATE) et_project_name else et_title).text.toString(),
                                et_content.getTextString(),
                                if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                                getMediaType(),
                                datas,
                                chosenItem?.goodsId
                        )
                    } else {
                        publishViewModel.createKnowledge(it,
                                (if (objectType == ObjectType.COMMUNICATE) et_project_name else et_title).text.toString(),
                                et_content.getTextString(),
                                if (cb_open_praise.isShown) cb_open_praise.isChecked else null,
                                getMediaType(),
                                photoAdapter.datas.map { it.originalPath },
                                chosenVideo?.originalPath,
                                chosenFile?.originalPath,
                                chosenItem?.goodsId
                        )
                    }
                }
            }
        }
    }

    //region chooseMediaType
    private fun chooseMediaType() {
        // File attachments are offered only for viewpoints, plans, projects and discussions.
        // Photos are hidden only for plans, so a plan can only attach a video or a file.
        ChooseMediaTypeDialog().apply {
            hideFile = objectType != ObjectType.VIEWPOINT
                    && objectType != ObjectType.PLAN
                    && objectType != ObjectType.COMMUNICATE
                    && objectType != ObjectType.DISCUSS
            hidePhoto = objectType == ObjectType.PLAN
            setOnChooseListener {
                when (it) {
                    ChooseMediaTypeDialog.MediaType.PHOTO -> {
                        choosePhoto()
                    }
                    ChooseMediaTypeDialog.MediaType.VIDEO -> {
                        chooseVideo()
                    }
                    ChooseMediaTypeDialog.MediaType.FILE -> {
                        chooseFile()
                    }
                    else -> {
                    }
                }
            }
        }.show(supportFragmentManager, "CHOOSE_MEDIA_TYPE")
    }
    //endregion

    //region photo
    private fun choosePhoto() {
        // Opens the gallery with the current photos pre-selected, so the returned list replaces
        // the whole set and does not add to it.
        RxGalleryFinal
                .with(this)
                .image()
                .multiple()
                .maxSize(MAX_SIZE)
                .selected(photoAdapter.datas)
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent) {
                        with(baseResultEvent.result) {
                            setupPhoto(this)
                        }
                    }
                })
                .openGallery()
    }

    /**
     * Replaces the grid contents and hides the add button. From then on, new photos are added only
     * through the grid footer, which stays while fewer than MAX_SIZE photos are selected.
     */
    private fun setupPhoto(mediaList: List<MediaBean>) {
        photoAdapter.setItems(mediaList)
        showAddButton(View.GONE)
        gv_photos.visibility = View.VISIBLE
        // For example, going from 9 photos down to 3 brings the footer back.
        if (mediaList.size < MAX_SIZE && gv_photos.footerViewCount == 0) {
            gv_photos.addFooterView(addPhotoButton)
        }
        // With exactly 9 photos the footer is removed, so the user cannot go past the limit.
        if (mediaList.size == MAX_SIZE && gv_photos.footerViewCount > 0) {
            gv_photos.removeFooterView(addPhotoButton)
        }
    }
    //endregion

    //region video
    private fun chooseVideo() {
        // Offers single-video selection through the multiple-choice mode limited to one item; only
        // the first result is used.
        RxGalleryFinal
                .with(this)
                .video()
                .maxMinute(8)
                .multiple()
                .maxSize(1)
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                        baseResultEvent?.let {
                            it.result?.get(0)?.let {
                                setupVideo(it)
                            }
                        }
                    }
                })
                .openGallery()
    }

    private fun setupVideo(mediaBean: MediaBean) {
        chosenVideo = mediaBean
        showAddButton(View.GONE)
        fl_video.visibility = View.VISIBLE
        sdv_cover.setImageURI("file://${chosenVideo?.originalPath}")
        tv_duration.text = chosenVideo?.stringDuration
    }

    /**
     * Clearing the video also clears the chosen plan price, because chooseAmount requires an
     * attachment before a price can be set.
     */
    private fun removeVideo() {
        chosenVideo = null
        showAddButton(View.VISIBLE)
        fl_video.visibility = View.GONE
        sdv_cover.setImageURI("")
        tv_duration.text = "00:00"

        chosenItem = null
        tv_choose_amount.text = "免费"
    }
    //endregion

    //region file
    private fun chooseFile() {
        // The selected file replaces any earlier one, and its display name is rebuilt as the title
        // plus the extension taken from the local path.
        RxGalleryFinal
                .with(this)
                .file()
                .exclude("3")
                .maxFileSize(20)
                .subscribe(object : RxBusResultDisposable<FileResultEvent>() {
                    override fun onEvent(baseResultEvent: FileResultEvent?) {
                        chosenFile = baseResultEvent?.result
                        val extension = chosenFile?.originalPath?.let { it.substring(it.lastIndexOf(".") + 1) }
                        showAddButton(View.GONE)
                        rl_file.visibility = View.VISIBLE
                        iv_file_icon.setFileIcon(extension)
                        tv_file_name.text = "${chosenFile?.title}.$extension"
                    }
                })
                .openGallery()
    }

    /**
     * Like removeVideo, this also resets the plan price and its label, because the price depends
     * on an attachment being present.
     */
    private fun removeFile() {
        chosenFile = null
        showAddButton(View.VISIBLE)
        rl_file.visibility = View.GONE
        iv_file_icon.setImageResource(0)
        tv_file_name.text = ""

        chosenItem = null
        tv_choose_amount.text = "免费"
    }
    //endregion

    private fun getMediaType(): Int? {
        // Photos are checked first, then the video, then the file; null means nothing is attached.
        // This value decides the payload shape in publish() and the toast in the observer.
        return if (!photoAdapter.isEmpty) {
            UploadMediaType.PHOTO
        } else if (chosenVideo != null) {
            UploadMediaType.VIDEO
        } else if (chosenFile != null) {
            UploadMediaType.FILE
        } else {
            null
        }
    }

    /**
     * Called by every text watcher, so the button follows the required fields as the user types.
     */
    private fun refreshPublishButtonIsEnable() {
        tv_publish.isEnabled = checkIsFill()
    }

    /**
     * Decides which fields are required for each type: projects need a name and content, questions
     * need a title, and answers and discussions need content.
     */
    private fun checkIsFill(): Boolean {
        return when (objectType) {
            ObjectType.COMMUNICATE -> {
                !isTheseEditTextEmpty(et_project_name, et_content)
            }
            ObjectType.QUESTION -> {
                !isThisEditTextEmpty(et_title)
            }
            ObjectType.ANSWER, ObjectType.DISCUSS -> {
                !isThisEditTextEmpty(et_content)
            }
            else -> {
                // Viewpoints, plans and any other type need both a title and content.
                !isTheseEditTextEmpty(et_title, et_content)
            }
        }
    }

    /**
     * Builds the launch intents: getCallingIntent for new content, and getEditIntent for changing
     * an existing post.
     */
    companion object {

        @IfLogin
        fun start(context: Context,
                  objectType: Int,
                  title: String? = null,
                  questionId: String? = null,
                  inviteId: String? = null,
                  parentObjectType: Int? = null,
                  stockBrief: String? = null
        ) {
            context.startActivity(getCallingIntent(context, objectType, title, questionId, inviteId, parentObjectType, stockBrief))
        }

        /**
         * Null string extras are read back as "" by the lazy fields, and a null parentObjectType
         * is read back as 0.
         */
        fun getCallingIntent(context: Context,
                             objectType: Int,
                             title: String? = null,
                             questionId: String? = null,
                             inviteId: String? = null,
                             parentObjectType: Int? = null,
                             stockBrief: String? = null
        ): Intent {
            return Intent(context, PublishKnowledgeActivity::class.java).apply {
                putExtra("objectType", objectType)
                putExtra("title", title)
                putExtra("questionId", questionId)
                putExtra("inviteId", inviteId)
                putExtra("parentObjectType", parentObjectType as Serializable?)
                putExtra("stockBrief", stockBrief)
            }
        }

        /**
         * Sets isEdit and objectId, so onCreate loads the existing post. It passes no title,
         * questionId or inviteId.
         */
        fun getEditIntent(context: Context,
                          objectType: Int?,
                          objectId: String?,
                          parentObjectType: Int? = null
        ): Intent {
            return Intent(context, PublishKnowledgeActivity::class.java).apply {
                putExtra("isEdit", true)
                putExtra("objectType", objectType as Serializable?)
                putExtra("objectId", objectId)
                putExtra("parentObjectType", parentObjectType as Serializable?)
            }
        }
    }
}
