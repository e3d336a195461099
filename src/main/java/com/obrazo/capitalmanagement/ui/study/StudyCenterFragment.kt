/*
 * Builds the study center screen: publish and search actions, a four-column grid of course types
 * loaded from the home page config, and a three-tab pager of video lists. initView wires the
 * buttons, then sets up the grid, the tabs and the view model in that order, so the grid adapter
 * exists before any config result arrives. Config results flow from HomePageConfigViewModel into
 * the grid adapter and a title view, and failures are shown as a toast. Hiding the fragment stops
 * all Jzvd video playback.
 */
package com.obrazo.capitalmanagement.ui.study

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.common.search.SearchVideoActivity
import com.obrazo.capitalmanagement.ui.common.video.CommonTypeVideoListActivity
import com.obrazo.capitalmanagement.ui.common.video.FollowedVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.RecommendVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.SameCityVideoListFragment
import com.obrazo.capitalmanagement.ui.study.publish.PublishCourseDialog
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.ViewPagerEx
import com.brivilin.ultra.utils.showToast

import net.lucode.hackware.magicindicator.MagicIndicator

import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyCenterFragment : BaseFragment(R.layout.fragment_study_center) {
    private val configViewModel by viewModel<HomePageConfigViewModel>()
    /**
     * Assigned in initTypeGrid. The config observer replaces its data, so touching it before
     * initTypeGrid runs would throw.
     */
    private lateinit var courseTypeAdapter: BaseAdapter<HomePageIconBean.SubClass>

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            // Publishing opens only through ifLogin, and childFragmentManager makes this fragment
            // the dialog's host.
            ifLogin {
                PublishCourseDialog().show(childFragmentManager, "publishCourse")
            }
        }
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            startActivity(SearchVideoActivity.getCallingIntent(requireContext(), 3))
        }
        // Order matters: the observer set up in initViewModel writes to courseTypeAdapter, which
        // initTypeGrid creates.
        initTypeGrid()
        initTab()
        initViewModel()
    }

    private fun initTab() {
        // Page order here sets tab order, and each list gets the same argument 3 that the search
        // and type-list screens also receive.
        val fragmentList = mutableListOf<Fragment>().also {
            with(it) {
                add(RecommendVideoListFragment.newInstance(3))
                add(FollowedVideoListFragment.newInstance(3))
                add(SameCityVideoListFragment.newInstance(3))
            }
        }
        requireView().findViewById<ViewPagerEx>(R.id.vp_content).also {
            it.adapter = BasePagerAdapter(childFragmentManager, fragmentList)
        }
        // A limit of 3 with three pages keeps every tab's fragment alive while switching, so
        // swiping does not rebuild the lists.
        requireView().findViewById<ViewPagerEx>(R.id.vp_content).offscreenPageLimit = 3
        // Titles are matched to pages by position, so this list must keep the same order as
        // fragmentList.
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).bind(
            mutableListOf("推荐", "关注", "同城"),
            requireView().findViewById<ViewPagerEx>(R.id.vp_content)
        )
    }

    private fun initTypeGrid() {
        requireView().findViewById<RecyclerView>(R.id.rv_course_type).also {
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            courseTypeAdapter = object : BaseAdapter<HomePageIconBean.SubClass>(R.layout.item_homepage_icon) {
                init {
                    // position indexes the adapter's current data, so a click opens the list for
                    // whatever subclass the latest config placed in that cell.
                    setOnItemClickListener { _, _, position ->
                        getItem(position).also {
                            startActivity(
                                CommonTypeVideoListActivity.getCallingIntent(
                                    requireContext(),
                                    it.typeId,
                                    it.typeName,
                                    3
                                )
                            )
                        }
                    }
                }

                // Binds each cell's icon and name. The title view id comes from io.rong.imkit.R,
                // not this app's R.
                override fun convert(holder: BaseViewHolder, item: HomePageIconBean.SubClass) {
                    holder.setImageUrl(R.id.sdv_icon, item.logoUrl)
                    holder.setText(io.rong.imkit.R.id.tv_title, item.typeName)
                }
            }
            it.adapter = courseTypeAdapter
        }
    }

    private fun initViewModel() {
        configViewModel.apply {
            // Registered with this fragment as owner, before the request below is issued.
            observe(this@StudyCenterFragment) {
                if (it.isOk()) {
                    // A successful result with null data changes nothing. Otherwise the section
                    // title and the grid items are both replaced from the new config.
                    it.data?.apply {
                        requireView().findViewById<TextView>(R.id.tv_course_title).text = rootName
                        courseTypeAdapter.setNewInstance(subClass.toMutableList())
                    }
                } else {
                    // On failure the grid keeps its previous content and only the message is
                    // shown.
                    showToast(it.msg)
                }
            }
            getConfig(HomePageConfigViewModel.COURSE_TYPE)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding releases the players. Becoming visible again does not restart playback here.
        if (hidden) Jzvd.releaseAllVideos()
    }

}
