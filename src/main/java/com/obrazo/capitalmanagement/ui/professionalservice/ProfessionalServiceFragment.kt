/*
 * Builds the professional-service home screen: two four-column icon grids (service types and
 * mechanism types), a three-tab pager of video lists, a search entry and a publish button shown by
 * identity type. initView reads the stored identity, wires the buttons, then creates the grid
 * adapters before anything can fill them. Config for both grids arrives two ways, from JSON stored
 * in Prefs and from HomePageConfigViewModel results. Both go through initIcon, which picks the
 * target grid by rootId. An identity event re-applies the publish visibility, and hiding the
 * fragment releases all video players.
 */
package com.obrazo.capitalmanagement.ui.professionalservice

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchVideoActivity
import com.obrazo.capitalmanagement.ui.common.video.CommonTypeVideoListActivity
import com.obrazo.capitalmanagement.ui.common.video.FollowedVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.RecommendVideoListFragment
import com.obrazo.capitalmanagement.ui.common.video.SameCityVideoListFragment
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.logger.Logger
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.fragment_professional_service.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfessionalServiceFragment : BaseFragment(R.layout.fragment_professional_service) {

    /**
     * Assigned only in initTypeGrid; initIcon uses them, so initTypeGrid must run before
     * initViewModel or the first fill throws on an uninitialized lateinit.
     */
    private lateinit var mechanismTypeAdapter: BaseAdapter<HomePageIconBean.SubClass>
    private lateinit var serviceTypeAdapter: BaseAdapter<HomePageIconBean.SubClass>

    /**
     * Starts at 2, the same default the Prefs reads use, so the publish button stays hidden until
     * a stored identity says otherwise.
     */
    private var identityType = 2
    private val configViewModel by viewModel<HomePageConfigViewModel>()

    override fun initView(view: View) {
        identityType = Prefs.getInt("identityType", 2)

        // Publishing is hidden for identity type 2; the placeholder takes its place
        tv_publish.isVisible = identityType != 2
        margin_placeholder.isVisible = identityType == 2

        tv_search.setOnClickListener {
            // The same 2 is passed to every video screen and list this fragment opens.
            startActivity(SearchVideoActivity.getCallingIntent(requireContext(), 2))
        }

        tv_publish.setOnClickListener {
            ifLogin {
                // The gallery opens only inside the ifLogin block, limited to picking videos.
                RxGalleryFinal
                    .with(requireContext())
                    .video()
                    .multiple()
                    .maxSize(1)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                        override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                            // maxSize(1) allows one video. The current publish screen takes no
                            // picked video (it picks its media itself), so a pick only opens it. A
                            // null event or a null result starts nothing.
                            baseResultEvent?.result?.get(0)?.also {
                                startActivity(Intent(requireContext(), PublishServiceActivity::class.java))
                            }
                        }
                    })
                    .openGallery()
            }
        }

        initTypeGrid()
        initTab()
        initViewModel()
    }

    private fun initTab() {
        val fragments = mutableListOf<Fragment>(
            RecommendVideoListFragment.newInstance(2),
            FollowedVideoListFragment.newInstance(2),
            SameCityVideoListFragment.newInstance(2)
        )
        vp_content.adapter =
            BasePagerAdapter(
                childFragmentManager,
                fragments
            )
        // With exactly three pages, a limit of 3 keeps every tab's fragment alive, so switching
        // tabs does not rebuild the lists.
        vp_content.offscreenPageLimit = 3

        // Bound to the pager by index, so this order must match the fragments list: recommended,
        // followed, same city.
        val titles = mutableListOf("推荐", "关注", "同城")
        magicIndicator.bind(titles, vp_content)
    }

    private fun initTypeGrid() {
        // Four icons per row; item_homepage_icon shows the logo and the type name.
        rv_service_type.layoutManager = GridLayoutManager(requireContext(), 4)
        serviceTypeAdapter =
            object : BaseAdapter<HomePageIconBean.SubClass>(R.layout.item_homepage_icon) {
                override fun convert(holder: BaseViewHolder, item: HomePageIconBean.SubClass) {
                    holder.setImageUrl(R.id.sdv_icon, item.logoUrl)
                    holder.setText(R.id.tv_title, item.typeName)
                }
            }.apply {
                // Maps the tapped position back to its item and opens the list for that typeId,
                // with typeName as the title.
                setOnItemClickListener { _, _, position ->
                    getItem(position).also {
                        startActivity(
                            CommonTypeVideoListActivity.getCallingIntent(
                                requireContext(),
                                it.typeId,
                                it.typeName,
                                2
                            )
                        )
                    }
                }
            }
        rv_service_type.adapter = serviceTypeAdapter

        rv_mechanism_type.layoutManager = GridLayoutManager(requireContext(), 4)
        // Built the same way as the service grid; only the adapter, RecyclerView and target list
        // differ.
        mechanismTypeAdapter =
            object : BaseAdapter<HomePageIconBean.SubClass>(R.layout.item_homepage_icon) {
                override fun convert(holder: BaseViewHolder, item: HomePageIconBean.SubClass) {
                    holder.setImageUrl(R.id.sdv_icon, item.logoUrl)
                    holder.setText(R.id.tv_title, item.typeName)
                }
            }.apply {
                setOnItemClickListener { _, _, position ->
                    getItem(position).also {
                        startActivity(
                            CommonTypeVideoListActivity.getCallingIntent(
                                requireContext(),
                                it.typeId,
                                it.typeName,
                                2
                            )
                        )
                    }
                }
            }
        rv_mechanism_type.adapter = mechanismTypeAdapter
    }

    private fun initViewModel() {
        // The fragment is the lifecycle owner. An OK result with null data changes nothing, and a
        // failed result only shows its message.
        configViewModel.observe(this, Observer {
            if (it.isOk()) {
                it.data?.also { data ->
                    initIcon(data)
                }
            } else {
                showToast(it.msg)
            }
        })
        // Both requests share the one observer above; initIcon separates their results by rootId.
        configViewModel.getConfig(HomePageConfigViewModel.SERVICE_TYPE, false)
        configViewModel.getConfig(HomePageConfigViewModel.MECHANISM_TYPE, false)

        // The stored copies are drawn at once so the grids are not empty while requests run;
        // whichever source reaches initIcon last for a rootId sets what is shown.
        getFromPrefs(HomePageConfigViewModel.SERVICE_TYPE)
        getFromPrefs(HomePageConfigViewModel.MECHANISM_TYPE)
    }

    // Icon config stored as JSON under "HomePage#<rootId>"
    private fun getFromPrefs(rootId: String) {
        val json = Prefs.getString("HomePage#${rootId}")
        // A missing or empty entry is skipped, leaving the grid as it is.
        if (!json.isEmpty()) {
            val data = Gson().fromJson(json, HomePageIconBean::class.java)
            initIcon(data)
        }
    }

    private fun initIcon(data: HomePageIconBean) {
        Logger.d(data.rootName)
        // A rootId matching neither constant is ignored, so unrelated config cannot land in either
        // grid.
        when (data.rootId) {
            HomePageConfigViewModel.SERVICE_TYPE -> {
                tv_service_type_title.text = data.rootName
                // setNewInstance swaps in a copy of subClass, replacing the earlier items rather
                // than adding to them.
                serviceTypeAdapter.setNewInstance(data.subClass.toMutableList())
            }
            HomePageConfigViewModel.MECHANISM_TYPE -> {
                tv_mechanism_type_title.text = data.rootName
                mechanismTypeAdapter.setNewInstance(data.subClass.toMutableList())
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Stops every Jzvd player when the fragment is hidden, so pager videos do not keep
            // playing behind another screen.
            Jzvd.releaseAllVideos()
        }
    }

    /**
     * Re-reads the identity with the same default and visibility rule as initView, so a new
     * identity updates the publish button without recreating the fragment.
     */
    @Subscribe
    fun onChooseIdentity(event: OnChooseIdentityEvent) {
        identityType = Prefs.getInt("identityType", 2)
        tv_publish.isVisible = identityType != 2
        margin_placeholder.isVisible = identityType == 2
    }
}
