/*
 * Collects the details of a single video course and hands them to a publish view model, then
 * starts a background upload service once publishing succeeds. The video arrives as a MediaBean
 * extra. The cover, course type, price and trial-watch length are each picked through their own
 * dialog or screen and kept in nullable fields that publish reads. Course types are fetched on the
 * first tap and then cached, and the fetch's observer both fills and opens the picker.
 * prepare2Publish validates the input first, and asks for confirmation before a large video is
 * sent over a non-Wi-Fi connection.
 */
package com.obrazo.capitalmanagement.ui.study.publish

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishVideoViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.CommonPickerDialog
import com.brivilin.ultra.utils.DeviceUtils
import com.brivilin.ultra.utils.StatusBarUtils
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.logger.Logger
import com.brivilin.ultra.utils.showToast
import com.yy.mobile.emoji.EmojiReader
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.activity_publish_single_course.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishSingleCourseActivity : BaseActivity(R.layout.activity_publish_single_course), View.OnClickListener {

    companion object {
        /**
         * Builds the launch intent; onCreate reads the same "media" key back, so the two keys must
         * stay identical.
         */
        fun getCallingIntent(context: Context, media: MediaBean): Intent =
                Intent(context, PublishSingleCourseActivity::class.java).apply {
                    putExtra("media", media)
                }
    }

    private val courseTypeViewModel: HomePageConfigViewModel by viewModel()
    private val pickerDialog: CommonPickerDialog<HomePageIconBean.SubClass> by lazy { CommonPickerDialog<HomePageIconBean.SubClass>() }
    private val tryWatchTimeDialog: CommonPickerDialog<ConfigBean> by lazy { CommonPickerDialog<ConfigBean>() }
    private val publishViewModel: PublishVideoViewModel by viewModel()
    /**
     * Null until the first successful course-type fetch; chooseType uses null to decide between
     * fetching and reusing the cached list.
     */
    private var courseType: List<HomePageIconBean.SubClass>? = null
    /**
     * Required before publishing; it is set only from the picker's choose listener.
     */
    private var chosenType: HomePageIconBean.SubClass? = null
    private var video: MediaBean? = null
    /**
     * Null until EditPriceActivity returns a price; zero is shown as free.
     */
    private var price: Float? = null
    private var chosenCover: ImageCropBean? = null
    /**
     * Seconds as a string, taken from the typeId of the chosen trial-time entry, e.g. "90" for the
     * third option.
     */
    private var previewTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.transparencyBar(this)
        super.onCreate(savedInstanceState)
        video = intent.getParcelableExtra("media")
        sdv_cover.setImageURI(if (video?.originalPath?.startsWith("http") == true) video?.originalPath else "file://${video?.originalPath}")
        ib_back.setOnClickListener(this)
        tv_set_cover.setOnClickListener(this)
        tv_preview.setOnClickListener(this)
        tv_choose_course_type.setOnClickListener(this)
        tv_choose_course_price.setOnClickListener(this)
        tv_choose_try_watch.setOnClickListener(this)
        btn_publish.setOnClickListener(this)
        // Returning null keeps the typed text unchanged, so emoji are only warned about, not
        // removed. Every character of each inserted chunk is checked.
        val emojiFilter = InputFilter { source, start, end, _, _, _ ->
            if ((start until end).any { EmojiReader.isEmojiOfCharIndex(source!!, it) })
                showToast("不支持输入表情")
            null
        }
        // Assigning a new array replaces any filters already set on the field, such as a length
        // limit declared in the layout.
        et_course_name.filters = arrayOf(emojiFilter)
        et_details.filters = arrayOf(emojiFilter)
        initViewModel()
    }

    private fun initViewModel() {
        // A successful response stores the types and opens the picker at once, so the dialog
        // appears right after the fetch that chooseType triggers. The choose listener is
        // registered again on each response.
        courseTypeViewModel.observe(this, Observer { response ->
            if (response.isOk) {
                courseType = response.data?.subClass
                pickerDialog.data = courseType
                pickerDialog.setOnChooseListener { chosen ->
                    tv_choose_course_type.text = chosen.pickerViewText
                    chosenType = chosen
                }
                pickerDialog.show(supportFragmentManager, "picker")
            } else {
                showToast(response.msg)
            }
        })
        // Runs on success and failure alike: it dismisses the loading indicator shown by publish
        // and toasts the server message before checking the success branch.
        publishViewModel.observe(this, Observer { response ->
            dismissLoading()
            showToast(response.msg)
            if (response.isOk) {
                showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。", Toast.LENGTH_LONG)
                // The upload is handed to the service along with the bean and path the view model
                // kept from publishCourse, so the activity can finish right away.
                startService(UploadVideoService.getCallingIntent(this, publishViewModel.uploadVideoBean, publishViewModel.videoPath))
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_set_cover -> chooseCover()
            R.id.tv_choose_course_type -> chooseType()
            R.id.tv_choose_course_price -> choosePrice()
            R.id.tv_choose_try_watch -> chooseTryWatchTime()
            R.id.ib_back -> onBackPressed()
            // Does nothing when there is no video or no path.
            R.id.tv_preview -> video?.originalPath?.let { startActivity(VideoPreviewActivity.getCallingIntent(this, it)) }
            R.id.btn_publish -> prepare2Publish()
        }
    }

    /**
     * Checks run in order: name, then type, then size. The first failed check toasts and stops.
     * Only the name and the type are required; the description, price, cover and trial time may be
     * empty or null.
     */
    private fun prepare2Publish() {
        if (et_course_name.isThisEditTextEmpty()) {
            showToast("请输入课程名称")
            return
        }
        if (chosenType == null) {
            showToast("请选择课程类型")
            return
        }
        video?.let {
            // Converts bytes to megabytes with two decimals, rounding half up. For example,
            // 157286400 bytes / 1024 / 1024 = 150.00, which is over 100 and triggers the prompt
            // when not on Wi-Fi.
            val size = BigDecimal(it.length).divide(BigDecimal(1024.0.toString())).divide(BigDecimal(1024.0.toString())).setScale(2, RoundingMode.HALF_UP)
            if (size.toDouble() > 100 && !(DeviceUtils.isWifi(this))) {
                // On this path, publish is called only from the dialog's confirm callback.
                AlertDialogFactory.getInstance(this, "当前网络不是WIFI，视频大小为${size}M，是否继续？", "继续", DialogInterface.OnClickListener { _, _ ->
                    publish(it.originalPath)
                }).show()
            } else {
                publish(it.originalPath)
            }
            // Logged in both branches, so on the dialog path it runs before the user answers.
            Logger.d(size.toString())
        }
    }

    /**
     * Optional fields are passed through as they are, including nulls. The result comes back
     * through the publishViewModel observer, which dismisses the loading indicator shown here.
     */
    fun publish(videoPath: String) {
        showLoading()
        publishViewModel.publishCourse(videoPath,
                et_course_name.text.toString(),
                chosenType?.typeId,
                et_details.text.toString(),
                price,
                chosenCover?.cropPath,
                previewTime)
    }

    private fun chooseTryWatchTime() {
        // The list is rebuilt on every tap. The first value is shown to the user, and the second,
        // the length in seconds, is what gets published.
        tryWatchTimeDialog.data = mutableListOf(ConfigBean("30秒", "30"), ConfigBean("一分钟", "60"), ConfigBean("一分30秒", "90"), ConfigBean("三分钟", "180"), ConfigBean("五分钟", "300"))
        tryWatchTimeDialog.setOnChooseListener { chosen ->
            tv_choose_try_watch.text = chosen.name
            previewTime = chosen.typeId
        }
        tryWatchTimeDialog.show(supportFragmentManager, "time")
    }

    private fun chooseType() {
        // The first tap only starts the fetch, and the observer then shows the picker. Later taps
        // reuse the cache without a new request. A failed fetch leaves courseType null, so the
        // next tap tries again.
        if (courseType == null) {
            courseTypeViewModel.getConfig(HomePageConfigViewModel.COURSE_TYPE, false)
        } else {
            pickerDialog.data = courseType
            pickerDialog.show(supportFragmentManager, "picker")
        }
    }

    private fun choosePrice() {
        startForActivityResult(Intent(this@PublishSingleCourseActivity, EditPriceActivity::class.java)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                val price = data.getStringExtra("price")
                // Stored as a Float. Exactly 0 shows the free label, and any value above 0 shows
                // the trial-watch row. For example, "9.9" is displayed as "9.9" and reveals the
                // row.
                this.price = price.toFloat()
                tv_choose_course_price.text = if (this.price == 0F) getString(R.string.free) else price
                this.price?.let {
                    ll_try_watch.visibility = if (it > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun chooseCover() {
        // Selects a single image, cropped to 16:9 and capped at 1280x720. The cropped file
        // replaces the preview, and its path becomes the cover sent on publish.
        RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.FRESCO)
                .crop()
                .cropWithAspectRatio(16f, 9f)
                .cropMaxResultSize(1280, 720)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                        chosenCover = baseResultEvent.result
                        sdv_cover.setImageURI("file://${chosenCover?.cropPath}")
                    }
                }).openGallery()
    }
}
