/*
 * Builds a demand screen with a search entry, a publish button, a four-column grid of demand types
 * and three paged video-list tabs. initView first reads the stored identity type to decide whether
 * publish is shown, then wires the clicks and runs initTypeGrid, initTab and initViewModel in that
 * order. That order matters because the config observer writes into demandTypeAdapter, which
 * initTypeGrid assigns. The same visibility logic runs again when an OnChooseIdentityEvent is
 * delivered, and all video players are released whenever the fragment is hidden.
 */
package com.obrazo.capitalmanagement.ui.businessdemands

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.common.search.SearchVideoActivity
import com.obrazo.capitalmanagement.ui.common.video.CommonTypeVideoListActivity
import com.obrazo.capitalmanagement.ui.common.video.FollowedVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.RecommendVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.SameCityVideoListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.ViewPagerEx
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 商务需求
 */
class BusinessDemandsFragment : BaseFragment(R.layout.fragment_business_demands) {

    private val configViewModel: HomePageConfigViewModel by viewModel()

    /**
     * Starts at 2, the value the code treats as buyer, and is overwritten from Prefs in initView
     * and onChooseIdentity.
     */
    private var identityType = 2

    /**
     * Assigned only in initTypeGrid; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var demandTypeAdapter: BaseAdapter<HomePageIconBean.SubClass>

    override fun initView(view: View) {
        identityType = Prefs.getInt("identityType", 2)

        // A buyer gets the Space placeholder instead of the publish button. For example,
        // identityType 1 shows publish and hides the placeholder, while 2 does the reverse.
        val isBuyer = identityType == 2
        requireView().findViewById<TextView>(R.id.tv_publish).isVisible = !isBuyer
        requireView().findViewById<Space>(R.id.margin_placeholder).isVisible = isBuyer

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            startActivity(SearchVideoActivity.getCallingIntent(requireContext(), 1))
        }

        requireView().findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            ifLogin {
                RxGalleryFinal.with(requireContext())
                    .video().multiple()
                    .maxSize(1)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                        override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                            // The picker is limited to one video by maxSize(1). The current publish
                            // screen takes no picked video (it picks its media itself), so a pick
                            // only opens it.
                            baseResultEvent?.result?.get(0)?.let {
                                startActivity(PublishDemandActivity.getCallingIntent(requireContext()))
                            }
                        }
                    }).openGallery()
            }
        }

        initTypeGrid()
        initTab()
        initViewModel()
    }

    private fun initTypeGrid() {
        requireView().findViewById<RecyclerView>(R.id.rv_demand_type).run {
            // Four columns, so six types lay out as a row of four and a row of two.
            layoutManager = GridLayoutManager(requireContext(), 4)

            demandTypeAdapter = object : BaseAdapter<HomePageIconBean.SubClass>(R.layout.item_homepage_icon) {
                override fun convert(holder: BaseViewHolder, item: HomePageIconBean.SubClass) {
                    holder.setImageUrl(R.id.sdv_icon, item.logoUrl)
                    holder.setText(R.id.tv_title, item.typeName)
                }
            }.apply {
                // The clicked item's typeId and typeName go to the type list screen along with 1,
                // the same argument the search screen and every tab fragment receive.
                setOnItemClickListener { _, _, position ->
                    getItem(position).run {
                        startActivity(CommonTypeVideoListActivity.getCallingIntent(requireContext(), typeId, typeName,
                            1)
                        )
                    }
                }
            }
            adapter = demandTypeAdapter
        }
    }

    private fun initTab() {
        // This order of fragments must match the order of the tab titles bound below.
        val fragments = mutableListOf<Fragment>(
            RecommendVideoListFragment.newInstance(1),
            FollowedVideoListFragment.newInstance(1),
            SameCityVideoListFragment.newInstance(1)
        )
        val viewPager = requireView().findViewById<ViewPagerEx>(R.id.vp_content)
        viewPager.run {
            adapter = BasePagerAdapter(childFragmentManager, fragments)
            // A limit of 3 covers every other page of the three, so all fragments stay created and
            // switching tabs does not rebuild them.
            offscreenPageLimit = 3
        }

        // The titles are matched to pages by position, so the first title labels the recommend
        // list, the second the followed list and the third the same-city list.
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).bind(
            mutableListOf("推荐", "关注", "同城"), viewPager
        )
    }

    private fun initViewModel() {
        // On success with non-null data, the header gets rootName and the grid's items are
        // replaced. Success with null data leaves both unchanged, and failure only shows the
        // message.
        configViewModel.observe(this, Observer {
            if (it.isOk()) {
                it.data?.run {
                    requireView().findViewById<TextView>(R.id.tv_demand_type_title).text = rootName
                    // The adapter receives a new mutable copy, so later changes it makes do not
                    // touch subClass itself.
                    demandTypeAdapter.setNewInstance(subClass.toMutableList())
                }
            } else {
                showToast(it.msg)
            }
        })
        // The request is made after the observer is attached, so the result is handled by the
        // block above.
        configViewModel.getConfig(HomePageConfigViewModel.DEMAND_TYPE)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Stops playback started in the tab lists while the fragment is hidden. Showing it
            // again does not resume anything.
            Jzvd.releaseAllVideos()
        }
    }

    @Subscribe
    fun onChooseIdentity(event: OnChooseIdentityEvent) {
        // Repeats the check from initView. requireView throws if the event arrives while the
        // fragment has no view.
        identityType = Prefs.getInt("identityType", 2)

        val isBuyer = identityType == 2
        requireView().findViewById<TextView>(R.id.tv_publish).isVisible = !isBuyer
        requireView().findViewById<Space>(R.id.margin_placeholder).isVisible = isBuyer
    }
}
