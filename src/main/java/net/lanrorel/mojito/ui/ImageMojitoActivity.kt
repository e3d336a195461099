package net.lanrorel.mojito.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import net.lanrorel.mojito.MojitoBuilder
import net.lanrorel.mojito.databinding.ActivityImageBinding
import net.lanrorel.mojito.interfaces.IMojitoActivity

/**
 * 大图浏览页：全屏的 ViewPager，每页一张图片（ImageMojitoFragment），可左右翻页，
 * 单击或向下拖动关闭；上面叠着页码指示器和调用方的覆盖层
 */
class ImageMojitoActivity : AppCompatActivity(), IMojitoActivity {

    companion object {
        /** Mojito.start 放入的配置 */
        var config: MojitoBuilder? = null
    }

    lateinit var binding: ActivityImageBinding
    lateinit var builder: MojitoBuilder

    /** 起始页已经放大展示过，之后重建的页面直接铺满 */
    var startShown = false

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = config
        if (config == null) {
            finish()
            return
        }
        builder = config
        supportActionBar?.hide()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val urls = config.urlList
        val position = config.startPosition.coerceIn(0, urls.size - 1)
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = ImageMojitoFragment.newInstance(position)

            override fun getCount(): Int = urls.size
        }
        binding.viewPager.currentItem = position
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                config.activityCoverLoader?.pageChange(urls.size, position)
                config.onMojitoListener?.onViewPageSelected(position)
            }
        })

        config.indicator?.let {
            it.attach(binding.indicatorLayout)
            it.onShow(binding.viewPager)
        }
        config.activityCoverLoader?.let {
            it.attach(this)
            binding.userCustomLayout.addView(it.providerView())
            it.pageChange(urls.size, position)
        }
        config.onMojitoListener?.onStartAnim(position)
    }

    /** 当前页的图片 */
    private fun currentFragment(): ImageMojitoFragment? =
        supportFragmentManager.fragments.filterIsInstance<ImageMojitoFragment>()
            .firstOrNull { it.pagePosition == binding.viewPager.currentItem }

    /** 关闭：当前页缩回来源View后结束 */
    fun backToMin() {
        val fragment = currentFragment()
        if (fragment == null) {
            finishView()
        } else {
            fragment.backToMin()
        }
    }

    /** 关闭动画结束后调用 */
    fun finishView() {
        config = null
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        backToMin()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && ::builder.isInitialized && config === builder) {
            config = null
        }
    }
}
