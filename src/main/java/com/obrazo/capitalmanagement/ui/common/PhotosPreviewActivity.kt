/*
 * Full-screen swipe viewer for a list of image URIs, opened at a given index. Entry and return use
 * Fresco shared-element transitions. Tapping a photo, or the view around it, closes the screen,
 * and so does dragging it away. Every touch goes first to DragCloseHelper. The pager's
 * scroll-state callback keeps the scrolling flag, and the helper reads it through intercept.
 * Whether the close came from a drag is kept in isDragClose, and onBackPressed uses it to pick the
 * exit animation.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.DraweeTransition
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.adapter.binding_adapter.BindingViewHolder
import com.obrazo.capitalmanagement.common.adapter.binding_adapter.CommonBindingAdapter
import com.obrazo.capitalmanagement.databinding.ActivityPhotosPreviewBinding
import com.obrazo.capitalmanagement.utlis.DragCloseHelper
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.dp2Px
import me.relex.photodraweeview.OnPhotoTapListener
import me.relex.photodraweeview.OnViewTapListener
import me.relex.photodraweeview.PhotoDraweeView

class PhotosPreviewActivity : BaseActivity(0),
    OnPhotoTapListener,
    OnViewTapListener {
    /**
     * The !! throws if the activity is launched without a "list" extra. getCallingIntent always
     * sets one.
     */
    private val photos by lazy { intent.getStringArrayListExtra("list")!! }
    private lateinit var binding: ActivityPhotosPreviewBinding
    /**
     * A missing "position" extra opens the first page.
     */
    private val position by lazy { intent.getIntExtra("position", 0) }
    private lateinit var pagerAdapter: CommonBindingAdapter<String>

    /**
     * Window transitions and cutout mode are set here, before the layout is inflated in onCreate.
     */
    override fun initBeforeSetContentView() {
        super.initBeforeSetContentView()
        // 执行关联分享动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 这里用到的了Fresco的实用工具，不太了解的同学可以看Fresco的官方文档
            val enterTransition =
                DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FIT_CENTER)
            window.sharedElementEnterTransition = enterTransition
            val returnTransition =
                DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.CENTER_CROP)
            window.sharedElementReturnTransition = returnTransition
        }
        // 刘海屏适配
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // 声明使用刘海屏区域
            val lp: WindowManager.LayoutParams = window.attributes
            // SHORT_EDGES lets the photos draw into the cutout area on the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class is given layout id 0, so the layout is inflated here through data binding
        // instead.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photos_preview)
        initPager()
    }


    /**
     * Assigned in initPager. dispatchTouchEvent calls it directly, so initPager must have run
     * before any touch arrives.
     */
    private lateinit var dragCloseHelper: DragCloseHelper
    /**
     * Written by the page-change callback and read through the helper's intercept().
     */
    private var scrolling = false
    /**
     * True only when a drag gesture closed the screen. Each tap resets it to false.
     */
    private var isDragClose = false

    private fun initPager() {
        pagerAdapter = object : CommonBindingAdapter<String>(this, R.layout.item_photo_view, photos) {
            // Each page gets both tap listeners, so a tap on the image or on the empty area around
            // it closes the viewer.
            override fun convert(holder: BindingViewHolder<*>?, t: String?, position: Int) {
                super.convert(holder, t, position)
                holder?.getView<PhotoDraweeView>(R.id.pdv_photo)?.setOnPhotoTapListener(this@PhotosPreviewActivity)
                holder?.getView<PhotoDraweeView>(R.id.pdv_photo)?.setOnViewTapListener(this@PhotosPreviewActivity)
            }
        }
        binding.vpPhoto.adapter = pagerAdapter
        // Leaves a 15dp gap between pages while swiping.
        binding.vpPhoto.setPageTransformer(MarginPageTransformer(dp2Px(15f).toInt()));
        // Passing false jumps straight to the chosen page, with no scroll animation.
        binding.vpPhoto.setCurrentItem(position, false)
        binding.vpPhoto.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The flag is true while dragging or settling, and false only once the pager is
                // idle.
                scrolling = state != ViewPager2.SCROLL_STATE_IDLE
            }
        })

        dragCloseHelper = DragCloseHelper(this)
        // With share-element mode on, the helper hands true to dragClose.
        dragCloseHelper.setShareElementMode(true)
        dragCloseHelper.setDragCloseViews(binding.flRoot, binding.flContainer)
        dragCloseHelper.setDragCloseListener(object : DragCloseHelper.DragCloseListener {
            // Gives the helper the pager's current scrolling state each time it asks.
            override fun intercept(): Boolean {
                return scrolling
            }

            override fun dragStart() {
            }

            override fun dragging(percent: Float) {
            }

            override fun dragCancel() {
            }

            override fun dragClose(isShareElementMode: Boolean) {
                // Share-element mode was turned on above, so a finished drag always reaches this
                // branch.
                if (isShareElementMode) {
                    isDragClose = true
                    onBackPressed()
                }
            }

        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // An event the helper consumes never reaches the pager or the photo views.
        if (dragCloseHelper.handleEvent(ev)) {
            return true
        }
        // A RuntimeException thrown during normal dispatch is logged, and the event is reported as
        // handled rather than crashing.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            true
        }
    }

    override fun onBackPressed() {
        // The transparent background and the pending transition are applied after finish(), so the
        // closing animation runs without the dark backdrop behind it.
        finish()
        binding.flRoot.setBackgroundResource(R.color.transparent)
        overridePendingTransition(
            0,
            if (isDragClose) R.anim.photo_zoom_down_exit else R.anim.photo_zoom_exit
        )
    }

    override fun onPhotoTap(view: View?, x: Float, y: Float) {
        // A tap clears any earlier drag state, so the plain zoom exit is used.
        isDragClose = false
        onBackPressed()
    }

    override fun onViewTap(view: View, x: Float, y: Float) {
        isDragClose = false
        onBackPressed()
    }

    companion object {
        /**
         * Because the list is typed as String?, null entries can be put in the intent. The
         * activity reads them back as the adapter's items.
         */
        fun getCallingIntent(context: Context, list: ArrayList<String?>, position: Int): Intent {
            return Intent(context, PhotosPreviewActivity::class.java).apply {
                putStringArrayListExtra("list", list)
                putExtra("position", position)
            }
        }
    }

}
