/*
 * Builds a collection course from a cover image, a name, a type, a price, an optional preview
 * duration, a brief and up to ten video parts, then publishes it. Video parts are picked one at a
 * time from the gallery, titled through EditCoursePartTitleDialog and held in videoAdapter, whose
 * footer row offers adding more until the list holds ten. Each clickable control routes to a
 * chooser that stores its result in a field (chosenCover, chosenType, price, previewTime), and
 * prepare2Publish checks those fields before calling publish. When the publish view model reports
 * success, UploadVideoService is started with the view model's upload list and each part's
 * original path, and the activity finishes.
 */
package com.obrazo.capitalmanagement.ui.study.publish

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.ui.mine.EditBriefActivity
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishCollectionCourseViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.CommonPickerDialog
import com.brivilin.ultra.utils.DeviceUtils
import com.brivilin.ultra.utils.StatusBarUtils
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.logger.Logger
import com.yy.mobile.emoji.EmojiReader
import java.math.BigDecimal
import java.math.RoundingMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishCollectionCourseActivity : BaseActivity(R.layout.activity_publish_collection_course),
    View.OnClickListener {

    /**
     * Stays null until EditPriceActivity returns a value; both null and 0F show the free label and
     * hide the try-watch row.
     */
    private var price: Float? = null
    /**
     * Cached after the first successful type fetch, so later taps on the type control reopen the
     * picker without a new request.
     */
    var courseType: List<HomePageIconBean.SubClass>? = null
    var chosenType: HomePageIconBean.SubClass? = null
    /**
     * Holds the seconds string from the chosen ConfigBean's typeId, for example "90" for the third
     * option.
     */
    private var previewTime: String? = null

    /**
     * Assigned in onCreate before it is first added; the delete handler and the add callback that
     * use it only run on later clicks.
     */
    lateinit var footer: View

    /**
     * Set only by chooseCover; prepare2Publish refuses to publish while it is null, and its
     * cropPath is sent with the course.
     */
    private var chosenCover: ImageCropBean? = null

    private val publishCourseViewModel by viewModel<PublishCollectionCourseViewModel>()
    internal val pickerDialog by lazy { CommonPickerDialog<HomePageIconBean.SubClass>() }
    private val tryWatchTimeDialog by lazy { CommonPickerDialog<ConfigBean>() }
    internal val editPartTitleDialog by lazy { EditCoursePartTitleDialog() }

    /**
     * Payload keys passed to notifyItemChanged so that the payload overload of convert rebinds
     * only the index or the title text.
     */
    internal val INDEX = "index"
    internal val TITLE = "title"


    private val courseTypeViewModel by viewModel<HomePageConfigViewModel>()

    internal var videoAdapter: BaseAdapter<MediaBean> = object :
        BaseAdapter<MediaBean>(R.layout.item_course_part) {
        override fun convert(holder: BaseViewHolder, item: MediaBean) {
            // The index label is one-based: the row at adapter position 0 shows "1".
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_index, (1 + holder.adapterPosition).toString())
        }

        // Partial rebind: a payload may carry INDEX, TITLE or both, and only the matching views
        // are updated.
        override fun convert(holder: BaseViewHolder, item: MediaBean, payloads: List<Any>) {
            if (payloads.contains(INDEX))
                holder.setText(R.id.tv_index, (1 + holder.adapterPosition).toString())
            if (payloads.contains(TITLE))
                holder.setText(R.id.tv_title, item.title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.transparencyBar(this)
        super.onCreate(savedInstanceState)


        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_cover).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_set_cover).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_course_price).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_course_type).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_try_watch).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_course_details).setOnClickListener(this)
        findViewById<Button>(R.id.btn_publish).setOnClickListener(this)
        // Assigning a new array replaces any input filters the layout already set on this field.
        findViewById<EditText>(R.id.et_course_name)
            .filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Every character of the inserted text is checked. Returning null keeps
                // the input as typed, so this only shows a warning.
                if ((start until end).any { EmojiReader.isEmojiOfCharIndex(source!!, it) }) {
                    showToast("不支持输入表情")
                }
                return null
            }
        })


        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).adapter = videoAdapter
        videoAdapter.addChildClickViewIds(R.id.ib_delete, R.id.tv_title)
        videoAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ib_delete -> {
                    // After a removal, every remaining row rebinds its number. For example,
                    // deleting part 2 of 4 makes the old part 3 show "2".
                    videoAdapter.removeAt(position)
                    videoAdapter.data.forEachIndexed { index, _ -> videoAdapter.notifyItemChanged(index,INDEX) }
                    // Falling below ten parts brings back the add row; the hasFooterLayout check
                    // keeps the footer from being added twice.
                    if (videoAdapter.contentItemCount < 10) {
                        if (!videoAdapter.hasFooterLayout()) {
                            videoAdapter.addFooterView(footer)
                        }
                    }
                }
                R.id.tv_title -> {
                    // The dialog's listener is replaced on every open and captures this position,
                    // so the edited title is written back into the same item rather than added as
                    // a new part.
                    editPartTitleDialog.video = videoAdapter.getItem(position)

                    editPartTitleDialog.setOnEditedTitleListener {
                        videoAdapter.getItem(position).title = it.title
                        videoAdapter.notifyItemChanged(position,TITLE)
                    }
                    editPartTitleDialog.show(supportFragmentManager, "editTitle")
                }
            }
        }


        // Inflated against the list without attaching, so it gets the RecyclerView's layout params
        // and is then added through addFooterView.
        footer = LayoutInflater.from(this)
            .inflate(R.layout.footer_add_course, findViewById<RecyclerView>(R.id.rv_content), false)
        footer.findViewById<TextView>(R.id.tv_add).setOnClickListener {

            // The gallery is set to multiple mode with a maximum of one video, so result[0] is the
            // only pick.
            RxGalleryFinal
                .with(this@PublishCollectionCourseActivity)
                .video()
                .multiple()
                .maxSize(1)
                .noDurationLimit()
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent) {

                        //弹出标题编辑对话框
                        editPartTitleDialog.video = baseResultEvent.result[0]
                        // In this path the edited video is appended as a new part. Reaching ten
                        // parts removes the footer, so no more can be added.
                        editPartTitleDialog.setOnEditedTitleListener {


                            videoAdapter.addData(it)
                            if (videoAdapter.contentItemCount >= 10)
                                videoAdapter.removeFooterView(footer)
                        }
                        // The title dialog is shown 50 ms later, posted through the footer view.
                        footer.postDelayed({
                            editPartTitleDialog.show(supportFragmentManager, "editTitle")
                        }, 50)

                    }
                })
                .openGallery()
        }
        // Added before any parts exist, so an empty list still shows the add row.
        videoAdapter.addFooterView(footer)

        initViewModel()
    }

    private fun initViewModel() {
        // getConfig is only requested by chooseType when no types are cached, so a successful
        // result both fills the cache and opens the picker straight away.
        courseTypeViewModel.observe(this, Observer {
            if (it.isOk) {
                courseType = it.data?.subClass
                pickerDialog.data = courseType
                // A choice updates the type label and sets chosenType, which prepare2Publish
                // requires.
                pickerDialog.setOnChooseListener {
                    findViewById<TextView>(R.id.tv_choose_course_type).text = it.pickerViewText
                    chosenType = it
                }
                pickerDialog.show(supportFragmentManager, "picker")

            } else {
                showToast(it.msg)
            }
        })

        publishCourseViewModel.observe(this, Observer {
            // The loading indicator is dismissed and the server message shown for both outcomes.
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                showToast("视频上传过程中，请保持网络通畅，尽量保持管资本处于前台状态，以免上传失败。", Toast.LENGTH_LONG)
                // The service receives the view model's upload list together with the originalPath
                // of each part, in the adapter's current order.
                startService(
                    UploadVideoService.getCallingIntent(
                        this,
                        publishCourseViewModel.uploadVideoBean as ArrayList<UploadVideoBean>,
                        videoAdapter.data.map { it.originalPath } as ArrayList<String?>
                    )
                )
                // The activity closes right after starting the service, so the upload continues
                // without this screen.
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_publish -> {
                prepare2Publish()
            }

            R.id.ib_back -> {
                onBackPressed()
            }
            R.id.tv_choose_try_watch -> {
                chooseTryWatchTime()
            }

            R.id.tv_choose_course_type -> {
                chooseType()
            }

            R.id.tv_edit_course_details -> {
                editCourseBrief()
            }
            R.id.tv_choose_course_price -> {
                choosePrice()
            }

            R.id.tv_set_cover, R.id.tv_add_cover -> {
                chooseCover()
            }
        }
    }

    /**
     * Checks run in a fixed order: cover, name, type, then at least one part. The first missing
     * item shows its toast and stops the publish.
     */
    private fun prepare2Publish() {
        if (chosenCover == null) {
            showToast("请添加封面")
            return
        }
        if (isThisEditTextEmpty(findViewById(R.id.et_course_name))) {
            showToast("请输入课程名称")
            return
        }
        if (chosenType == null) {
            showToast("请选择课程类型")
            return
        }

        if (videoAdapter.contentItemCount == 0) {
            showToast("请添加分集视频")
            return
        }


        // Sums the byte lengths of all parts. For example, 157286400 bytes becomes 153600 KB and
        // then 150.00 MB, which is over the limit below.
        var length = 0L
        for (video in videoAdapter.data) {
            length += video.length
        }

        // total size in MB
        val bytes = BigDecimal.valueOf(length)
        // Dividing by 1024 always gives a terminating decimal, so BigDecimal.divide without a
        // MathContext does not throw here.
        val kiloBytes = bytes.divide(BigDecimal((1024).toDouble().toString()))
        val result = kiloBytes.divide(BigDecimal((1024).toDouble().toString())).setScale(2, RoundingMode.HALF_UP)

        // Uploads over 100 MB on a non-Wi-Fi network need confirmation: the dialog's continue
        // button calls publish. Otherwise publish runs directly.
        if (result.toDouble() > 100 && !DeviceUtils.isWifi(this)) {
            AlertDialogFactory.getInstance(
                this,
                "当前网络不是WIFI，视频大小为${result}M，是否继续？",
                "继续",
                DialogInterface.OnClickListener { dialog, which ->
                    publish()
                }
            ).show()
        } else {
            publish()
        }

        // Logged in both branches, including before the user answers the dialog.
        Logger.d(result.toString())
    }

    /**
     * Called only after prepare2Publish's checks, so chosenType is non-null here. The brief is
     * read from the details label, and price and previewTime may still be null.
     */
    private fun publish() {
        showLoading()
        publishCourseViewModel.publishCourse(
            videoAdapter.data,
            findViewById<EditText>(R.id.et_course_name).text.toString(), chosenType!!.typeId,
            findViewById<TextView>(R.id.tv_edit_course_details).text.toString(),
            price,
            chosenCover?.cropPath,
            previewTime
        )

    }

    private fun editCourseBrief() {
        // Opens EditBriefActivity with mode 2 and, on RESULT_OK, shows the returned "resultData"
        // text in the details label, which publish later sends as the brief.
        startForActivityResult(EditBriefActivity.getCallingIntent(this, 2)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                findViewById<TextView>(R.id.tv_edit_course_details).text =
                    data.getStringExtra("resultData")
            }
        }
    }


    private fun chooseTryWatchTime() {
        // Each option pairs a display label with its duration in seconds as typeId, from "30" up
        // to "300".
        tryWatchTimeDialog.data =
            mutableListOf(
                ConfigBean("30秒", "30"),
                ConfigBean("一分钟", "60"),
                ConfigBean("一分30秒", "90"),
                ConfigBean("三分钟", "180"),
                ConfigBean("五分钟", "300")
            )

        // A choice shows the option's label and stores its seconds string in previewTime.
        tryWatchTimeDialog.setOnChooseListener {
            findViewById<TextView>(R.id.tv_choose_try_watch).text = it.name
            previewTime = it.typeId
        }

        tryWatchTimeDialog.show(supportFragmentManager, "time")
    }

    /**
     * Fetches course types on the first use and lets the observer open the picker; later calls
     * reuse the cached list.
     */
    private fun chooseType() {

        if (courseType == null) {
            courseTypeViewModel.getConfig(HomePageConfigViewModel.COURSE_TYPE, false)
        } else {
            pickerDialog.data = courseType
            pickerDialog.show(supportFragmentManager, "picker")
        }
    }

    /**
     * The returned "price" string is parsed to a Float. For example, "0" shows the free label and
     * hides the try-watch row, while "9.9" shows "9.9" and makes the row visible.
     */
    private fun choosePrice() {
        startForActivityResult(Intent(this, EditPriceActivity::class.java)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                data.getStringExtra("price").let {
                    this.price = it.toFloat()
                    findViewById<TextView>(R.id.tv_choose_course_price).text =
                        if (price == null || price == 0F) getString(R.string.free) else it
                    price?.let {
                        findViewById<LinearLayout>(R.id.ll_try_watch).visibility =
                            if (it > 0) View.VISIBLE else View.GONE
                    }

                }
            }
        }
    }

    /**
     * Picks one image and crops it to 16:9 at no more than 1280 by 720.
     */
    private fun chooseCover() {
        RxGalleryFinal
            .with(this).image()
            .radio()
            .imageLoader(ImageLoaderType.FRESCO)
            .crop()
            .cropWithAspectRatio(16F, 9F)
            .cropMaxResultSize(1280, 720)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                    // On a result, the crop is previewed through a file URI and the add-cover
                    // label is swapped for the set-cover label.
                    chosenCover = baseResultEvent.result
                    findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI("file://${chosenCover?.cropPath}")
                    findViewById<TextView>(R.id.tv_set_cover).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_add_cover).visibility = View.GONE

                }
            }).openGallery()

    }


}
