package net.lanrorel.mojito.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import net.lanrorel.mojito.Mojito
import net.lanrorel.mojito.MojitoView
import net.lanrorel.mojito.databinding.FragmentImageBinding

/**
 * 浏览页里的一页：一张铺满的大图，载入时显示进度圈
 */
class ImageMojitoFragment : Fragment(), MojitoView.Callback {

    companion object {
        private const val KEY_POSITION = "position"

        fun newInstance(position: Int): ImageMojitoFragment = ImageMojitoFragment().apply {
            arguments = Bundle().apply { putInt(KEY_POSITION, position) }
        }
    }

    private var binding: FragmentImageBinding? = null

    val pagePosition: Int
        get() = arguments?.getInt(KEY_POSITION) ?: 0

    private val mojitoActivity: ImageMojitoActivity?
        get() = activity as? ImageMojitoActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val activity = mojitoActivity ?: return
        val config = ImageMojitoActivity.config ?: return
        val url = config.urlList.getOrNull(pagePosition) ?: return

        val imageView = Mojito.imageViewFactory.createView(requireContext())
        binding.mojitoView.setContentView(imageView)
        binding.mojitoView.putData(originRect(config.originViewAt(pagePosition)))
        binding.mojitoView.callback = this

        binding.loadingLayout.addView(
            ProgressBar(requireContext()),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        Mojito.imageViewFactory.loadImage(imageView, url)
        Mojito.imageLoader.loadImage(url) {
            binding.root.post { binding.loadingLayout.visibility = View.GONE }
        }

        // 只有第一次打开的起始页从来源View放大
        val animate = !activity.startShown && pagePosition == activity.binding.viewPager.currentItem
        if (animate) activity.startShown = true
        binding.mojitoView.show(!animate)
    }

    /** 来源View在屏幕上的位置，不可见时为 null */
    private fun originRect(view: View?): Rect? {
        if (view == null || !view.isShown || view.width == 0 || view.height == 0) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** 关闭：缩回来源View */
    fun backToMin() {
        val mojitoView = binding?.mojitoView
        if (mojitoView == null) {
            mojitoActivity?.finishView()
            return
        }
        ImageMojitoActivity.config?.onMojitoListener?.beforeFinish(pagePosition, mojitoView)
        mojitoView.backToMin()
    }

    override fun onDrag(view: MojitoView, moveX: Float, moveY: Float) {
        val activity = mojitoActivity ?: return
        activity.binding.viewPager.isLocked = true
        val config = ImageMojitoActivity.config ?: return
        config.activityCoverLoader?.move(moveX, moveY)
        config.indicator?.move(moveX, moveY)
        config.onMojitoListener?.onDrag(view, moveX, moveY)
    }

    override fun onRelease(isToMax: Boolean, isToMin: Boolean) {
        val activity = mojitoActivity ?: return
        if (isToMax) activity.binding.viewPager.isLocked = false
        val config = ImageMojitoActivity.config ?: return
        config.activityCoverLoader?.fingerRelease(isToMax, isToMin)
        config.indicator?.fingerRelease(isToMax, isToMin)
    }

    override fun onShowFinish(view: MojitoView, showImmediately: Boolean) {
        ImageMojitoActivity.config?.onMojitoListener?.onShowFinish(view, showImmediately)
    }

    override fun onMojitoViewFinish() {
        ImageMojitoActivity.config?.onMojitoListener?.onMojitoViewFinish(pagePosition)
        mojitoActivity?.finishView()
    }

    override fun onTap(view: View, x: Float, y: Float) {
        ImageMojitoActivity.config?.onMojitoListener?.onClick(view, x, y, pagePosition)
        backToMin()
    }

    override fun onLongTap(view: View, x: Float, y: Float) {
        ImageMojitoActivity.config?.onMojitoListener?.onLongClick(activity, view, x, y, pagePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
