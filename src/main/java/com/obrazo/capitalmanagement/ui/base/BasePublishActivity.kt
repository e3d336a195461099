/*
 * Base screen for publishing a post with one kind of attachment (up to nine photos, one video or
 * one file), a public-visibility choice, and which user-profile sections to display. onCreate
 * wires every button to one shared click listener and builds the photo grid and the
 * profile-section grid. The pickers store the choice in photoAdapter, chosenVideo or chosenFile
 * and swap the empty chooser layout for the matching preview. In edit mode a subclass feeds stored
 * data through initOldCommonData. Its publish implementation then reads getMediaType,
 * getMediaList, getChosenUserProfile and chosenPublishMethod.
 */
package com.obrazo.capitalmanagement.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.common.dialog.ChooseMediaTypeDialog
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.mine.edit.EditUserProfileActivity
import com.obrazo.capitalmanagement.viewmodel.user.DisplayUserProfileTypeViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.zhy.adapter.abslistview.ViewHolder

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePublishActivity(@LayoutRes layoutIdRes: Int) : BaseActivity(layoutIdRes) {

    protected var isEdit = false // 是否为编辑模式

    /**
     * Both adapters are assigned during onCreate, so any getter that reads them (getMediaType,
     * getChosenUserProfile) must not run before onCreate.
     */
    protected lateinit var photoAdapter: BaseListAdapter<MediaBean>
    protected lateinit var userProfileAdapter: BaseListAdapter<ConfigBean>

    /**
     * Photos, video and file are held separately; getMediaType checks photos first, then video,
     * then file, so only one of them is reported even if several are set.
     */
    protected var chosenVideo: MediaBean? = null
    protected var chosenFile: MediaBean? = null
    protected var chosenPublishMethod: ConfigBean? = null

    /**
     * Supplies the account's default profile-visibility flags, which are only requested for a new
     * post.
     */
    private val displayUserProfileTypeViewModel: DisplayUserProfileTypeViewModel by viewModel()

    /**
     * 可选发布类型
     */
    private val publishTypeList: List<ConfigBean> by lazy {
        // Position matters: initOldAnnex reads this list at index isPublic - 1, so isPublic 1 maps
        // to the first entry and 2 to the second; any other value is out of range and throws.
        mutableListOf(
            ConfigBean("向所有用户公开", "1"),
            ConfigBean("向已认证用户公开", "2")
        )
    }

    /**
     * 可公开的用户信息类型
     */
    protected val userProfileTipList by lazy {
        // Order must match the grid indices 0 to 3 that the observer and initOldUserInfoVisible
        // check; the typeId strings ("1", "2", "4", "5") are what getChosenUserProfile returns.
        mutableListOf(
            ConfigBean("个人信息","1"),
            ConfigBean("机构信息","2"),
            ConfigBean("任职履历","4"),
            ConfigBean("教育经历","5")
        )
    }

    /**
     * Footer cell that opens the photo picker; it is added or removed as the photo count moves
     * around MAX_SIZE.
     */
    internal lateinit var addPhotoButton: View
    internal val MAX_SIZE = 9

    /**
     * isEdit is read inside initUserProfileLayout, which runs here, so a subclass must set it
     * before calling super.onCreate for the default-flags request to be skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(onClickListener)

        findViewById<ImageButton>(R.id.ib_add_button).setOnClickListener(onClickListener)

        findViewById<ImageButton>(R.id.ib_remove_video).setOnClickListener(onClickListener)
        findViewById<ImageButton>(R.id.ib_remove_file).setOnClickListener(onClickListener)

        findViewById<TextView>(R.id.tv_choose_public_method).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_edit_profile).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btn_publish).setOnClickListener(onClickListener)

        initPhotoLayout()
        initUserProfileLayout()
    }

    /**
     * 初始化可公开的用户信息类型
     */
    open fun initUserProfileLayout() {
        userProfileAdapter = object :
            BaseListAdapter<ConfigBean>(this@BasePublishActivity, R.layout.item_check_box_selection, userProfileTipList) {
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
                viewHolder?.setText(R.id.tv_content, item?.name)
            }
        }
        findViewById<SuperGridView>(R.id.gv_user_profile).adapter = userProfileAdapter

        // Every section starts checked, so if the default request fails or is never made (edit
        // mode), all four sections stay selected until edit data arrives.
        for (position in userProfileTipList.indices) {
            findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(position, true)
        }

        // A successful result overrides the initial all-checked state; with null data every
        // `this?.x == 1` test is false, so all four sections become unchecked. A failed result
        // leaves the boxes untouched.
        displayUserProfileTypeViewModel.observe(this) { result ->
            if (result.isOk) {
                result.data.apply {
                    findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(0, this?.displayUserInfo == 1)
                    findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(1, this?.displayOrganization == 1)
                    findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(2, this?.displayResume == 1)
                    findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(3, this?.displayEducation == 1)
                }
            }
        }

        if (!isEdit) {
            displayUserProfileTypeViewModel.getDefault()
        }
    }

    /**
     * 初始化照片布局
     */
    private fun initPhotoLayout() {
        // Inflated once and reused, so the same view can be re-added after removeFooterView
        // without inflating again.
        addPhotoButton = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null)
        addPhotoButton.setOnClickListener { choosePhoto() }
        findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)

        photoAdapter = object : BaseListAdapter<MediaBean>(this, R.layout.item_chosen_photo) {
            override fun convert(viewHolder: ViewHolder, item: MediaBean, position: Int) {
                val draweeView = viewHolder.getView<SimpleDraweeView>(R.id.sdv_photo)
                // 网络图片直接使用地址，本地图片需加 file:// 前缀
                val previewUrl = if (item.originalPath?.startsWith("http") == true) {
                    ""
                } else {
                    "file://"
                } + item.originalPath
                draweeView.setImageURI(previewUrl)

                // Uses the holder's current itemPosition at click time, not the convert position
                // captured when the row was bound, and removes through the adapter's own
                // removeItem.
                viewHolder.setOnClickListener(R.id.ib_remove) {
                    removeItem(viewHolder.itemPosition)

                    // Restores the add button once the count drops below the limit, e.g. deleting
                    // one of 9 photos leaves 8, so the footer comes back if it had been removed.
                    if (photoAdapter.count < MAX_SIZE
                        && findViewById<SuperGridView>(R.id.gv_photos).footerViewCount == 0
                    ) {
                        findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)
                    }

                    // With no photos left, the empty chooser is shown again so another media type
                    // can be picked.
                    if (photoAdapter.isEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.VISIBLE
                        findViewById<SuperGridView>(R.id.gv_photos).visibility = View.GONE
                    }
                }
            }
        }

        findViewById<SuperGridView>(R.id.gv_photos).adapter = photoAdapter
    }

    /**
     * 初始化编辑时公共部分内容
     */
    protected fun initOldCommonData(data: PublishedDetailsBean) {
        // Depends on onCreate having built the adapters and the add button; callers use it to fill
        // the form from stored post data.
        initOldAnnex(data.commonCardVo)
        initOldUserInfoVisible(data)
    }

    private fun initOldAnnex(data: PublishedDetailsBean.CommonCardVo) {
        // Only an empty list returns early, after setting the publish method. A null list falls
        // through with items null, so no media is shown but the publish method is still set.
        if (data.attachmentUrls?.isEmpty() == true) {
            chosenPublishMethod = publishTypeList[data.isPublic - 1]
            findViewById<TextView>(R.id.tv_choose_public_method).text = chosenPublishMethod?.name
            return
        }

        // Keys come as one comma-separated string and are matched to URLs by index;
        // attachmentNames is indexed the same way and must be at least as long as attachmentUrls.
        val originKeys = data.attachmentKeys?.split(",")
        val items = data.attachmentUrls?.mapIndexed { index, it ->
            MediaBean().apply {
                originalPath = it
                title = data.attachmentNames[index]
                fileKey = originKeys?.get(index)
            }
        }

        if (items != null) {
            when (data.fileType) {
                UploadMediaType.PHOTO -> setupPhoto(items)

                UploadMediaType.VIDEO -> {
                    setupVideo(items[0])
                    findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI(data.videoImageUrl)
                }

                UploadMediaType.FILE -> {
                    chosenFile = items[0]

                    // Extension is everything after the last dot, e.g. "report.pdf" gives "pdf"; a
                    // title with no dot has lastIndexOf -1, so the whole title is used.
                    val fileType = chosenFile?.title?.substring(
                        chosenFile?.title!!.lastIndexOf(".") + 1
                    )

                    findViewById<LinearLayout>(R.id.ll_choose).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_file).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_file_icon).setFileIcon(fileType)
                    findViewById<TextView>(R.id.tv_file_name).text = chosenFile?.title
                }
            }
        }

        // Reached for both a non-empty and a null attachment list, so the publish method is set in
        // every case.
        chosenPublishMethod = publishTypeList[data.isPublic - 1]
        findViewById<TextView>(R.id.tv_choose_public_method).text = chosenPublishMethod?.name
    }

    private fun initOldUserInfoVisible(data: PublishedDetailsBean) {
        findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(0, data.displayUserInfo == 1) // 个人信息
        findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(1, data.displayOrganization == 1) // 机构信息
        findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(2, data.displayResume == 1) // 任职经历
        findViewById<SuperGridView>(R.id.gv_user_profile).setItemChecked(3, data.displayEducation == 1) // 教育经历
    }

    private fun chooseMediaType() {
        ChooseMediaTypeDialog().apply {
            setOnChooseListener {
                when (it) {
                    ChooseMediaTypeDialog.MediaType.PHOTO -> choosePhoto()
                    ChooseMediaTypeDialog.MediaType.VIDEO -> chooseVideo()
                    ChooseMediaTypeDialog.MediaType.FILE -> chooseFile()
                }
            }
        }.show(supportFragmentManager, "CHOOSE_MEDIA_TYPE")
    }

    private fun choosePhoto() {
        // The current photos are passed as the existing selection, and the picked list goes to
        // setupPhoto, which hands the whole list to setItems.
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
                }
            })
            .openGallery()
    }

    private fun setupPhoto(mediaBean: List<MediaBean>) {
        photoAdapter.setItems(mediaBean)

        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.GONE
        findViewById<SuperGridView>(R.id.gv_photos).visibility = View.VISIBLE

        // Example: 5 photos with no footer adds the add button; exactly 9 removes it, so no more
        // can be added.
        if (mediaBean.size < MAX_SIZE && findViewById<SuperGridView>(R.id.gv_photos).footerViewCount == 0) {
            findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)
        }

        if (mediaBean.size == MAX_SIZE && findViewById<SuperGridView>(R.id.gv_photos).footerViewCount > 0) {
            findViewById<SuperGridView>(R.id.gv_photos).removeFooterView(addPhotoButton)
        }
    }

    /**
     * maxSize(1) limits the pick to one video, so only the first result item is used; a null event
     * or result passes null to setupVideo.
     */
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
                    setupVideo(baseResultEvent?.result?.get(0))
                }
            }).openGallery()
    }

    private fun setupVideo(bean: MediaBean?) {
        // Unlike photos, a video is kept only in chosenVideo, and removeVideo clears it and
        // restores the chooser.
        chosenVideo = bean

        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_video).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI("file://${chosenVideo?.originalPath}")
        findViewById<TextView>(R.id.tv_duration).text = chosenVideo?.stringDuration
    }

    private fun removeVideo() {
        chosenVideo = null

        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_video).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI("")
        findViewById<TextView>(R.id.tv_duration).text = "00:00"
    }

    /**
     * The picked file's label is built from its title plus the extension taken from originalPath;
     * in edit mode the stored title already contains the extension and is shown as is.
     */
    private fun chooseFile() {
        RxGalleryFinal
            .with(this)
            .file()
            .exclude("3")
            .maxFileSize(50)
            .subscribe(object : RxBusResultDisposable<FileResultEvent>() {
                override fun onEvent(t: FileResultEvent?) {
                    chosenFile = t?.result
                    // Same rule as in edit mode: text after the last dot of the path, or the whole
                    // path if it has no dot.
                    val fileType =
                        chosenFile?.originalPath?.substring(chosenFile?.originalPath!!.lastIndexOf(".") + 1)

                    findViewById<LinearLayout>(R.id.ll_choose).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_file).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_file_icon).setFileIcon(fileType)
                    findViewById<TextView>(R.id.tv_file_name).text = "${chosenFile?.title}.${fileType}"
                }
            })
            .openGallery()
    }

    private fun removeFile() {
        chosenFile = null

        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_file).visibility = View.GONE
        // Resource id 0 clears the icon so nothing from the previous file remains.
        findViewById<ImageView>(R.id.iv_file_icon).setImageResource(0)
        findViewById<TextView>(R.id.tv_file_name).text = ""
    }

    /**
     * The sheet is handed both options and the current choice; picking one updates the field and
     * the label together, so the two stay in step.
     */
    private fun choosePublicMethod() {
        CommonPickerSheet<ConfigBean>().apply {
            setOnChooseListener {
                chosenPublishMethod = it
                findViewById<TextView>(R.id.tv_choose_public_method).text = it.name
            }
            data = publishTypeList
            chosenItem = chosenPublishMethod
        }.show(supportFragmentManager, "publishMethod")
    }

    /**
     * 获取当前选中媒体类型
     */
    protected fun getMediaType(): Int? {
        // Priority order: a non-empty photo grid wins over a video, which wins over a file; null
        // means no media is attached.
        return when {
            !photoAdapter.isEmpty -> UploadMediaType.PHOTO

            chosenVideo != null -> UploadMediaType.VIDEO

            chosenFile != null -> UploadMediaType.FILE

            else -> null
        }
    }

    /**
     * 获取当前选中媒体信息
     */
    protected fun getMediaList(): List<MediaBean?>? {
        // Video and file are wrapped in one-element lists so callers handle all three kinds as a
        // list.
        return when (getMediaType()) {
            UploadMediaType.PHOTO -> photoAdapter.datas

            UploadMediaType.VIDEO -> mutableListOf(chosenVideo)

            UploadMediaType.FILE -> mutableListOf(chosenFile)

            else -> null
        }
    }

    /**
     * 可公开的用户信息
     */
    protected fun getChosenUserProfile(): List<String> {
        // checkedItemPositions maps grid positions to checked flags; only true entries are kept
        // and turned into typeIds, e.g. positions 0 and 2 checked give ["1", "4"].
        val chosenPositions = mutableListOf<String>()
        for (index in 0 until findViewById<SuperGridView>(R.id.gv_user_profile).checkedItemPositions.size()) {
            if (findViewById<SuperGridView>(R.id.gv_user_profile).checkedItemPositions.valueAt(index)) {
                val position = findViewById<SuperGridView>(R.id.gv_user_profile).checkedItemPositions.keyAt(index)
                chosenPositions.add(userProfileAdapter.getItem(position).typeId)
            }
        }

        return chosenPositions
    }

    /**
     * Maps membership to the flag values 1 (shown) and 2 (not shown), e.g. isDisplay(["1", "4"],
     * "5") returns 2.
     */
    protected fun isDisplay(chosenUserProfile: List<String>, userProfileType: String): Int {
        return if (chosenUserProfile.contains(userProfileType)) 1 else 2
    }

    /**
     * One listener serves every button registered in onCreate and dispatches on view id; ids not
     * listed are ignored.
     */
    private val onClickListener = View.OnClickListener {
        when (it?.id) {
            R.id.ib_back -> finish()

            R.id.ib_add_button -> chooseMediaType()

            R.id.ib_remove_video -> removeVideo()

            R.id.ib_remove_file -> removeFile()

            R.id.tv_choose_public_method -> choosePublicMethod()

            R.id.tv_edit_profile -> { // 跳转至编辑用户信息
                startActivity(EditUserProfileActivity::class.java)
            }

            R.id.btn_publish -> publish()
        }
    }

    /**
     * Called from the publish button; implementations read the chosen media, the publish method
     * and the profile flags from the members above.
     */
    protected abstract fun publish()
}
