/*
 * Builds a discovery screen with a search entry, a stock-quote popup behind the more button, and a
 * two-page pager linked to a tab indicator. The first page is an investment example list and the
 * second is a cooperation-type chooser opened for financing. initView wires the two clicks and
 * then calls initTab. initTab creates the pager adapter, attaches it to the pager and binds the
 * indicator to that pager. The tab titles and the page fragments are separate lists matched by
 * position.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.Skip2SubscriptionListEvent
import com.obrazo.capitalmanagement.common.ext.bindMainTab
import com.obrazo.capitalmanagement.ui.business.ChooseCooperationTypeFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalMarketViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.FeaturedCompanyStatusViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
    - 发现 - 智投示例/AI项目推荐 -
 */
class DiscoveryFragment : BaseFragment(R.layout.fragment_discovery) {
    /**
     * Resolved lazily through Koin and handed to the quote popup, so the popup works with this
     * fragment's view model instance.
     */
    private val capitalMarketViewModel: CapitalMarketViewModel by viewModel()
    private val statusViewModel: FeaturedCompanyStatusViewModel by viewModel()
    private lateinit var pagerAdapter: BasePagerAdapter
    private var hasCollected: Boolean = false   //是否已收录
    /**
     * Stays null until the first tap on the more button; after that the same popup object is shown
     * on every tap.
     */
    private var stockQuotePopWindow: StockQuotePopWindow? = null

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            startActivity(SearchActivity.getCallingIntent(requireContext(), 16))
        }

        requireView().findViewById<ImageButton>(R.id.ib_more).setOnClickListener {
            if (stockQuotePopWindow == null) {
                stockQuotePopWindow = StockQuotePopWindow(requireContext(), capitalMarketViewModel)
            }
            stockQuotePopWindow?.show(requireView().findViewById<ImageButton>(R.id.ib_more))
        }
        initTab()
    }

    /**
     * @param hasCollected 是否已收录
     */
    private fun initTab(hasCollected: Boolean = false) {
        // Titles pair with pages by index, so a new tab needs an entry at the same position in
        // both lists.
        val tabs = mutableListOf("智投示例", "AI项目推荐")
        val pages = mutableListOf<Fragment>(
            AInvestExampleFragment(),
            ChooseCooperationTypeFragment.newInstance(CooperationIntentType.TYPE_FINANCING)
        )

        // The child fragment manager is used because the pages are nested inside this fragment and
        // must follow its lifecycle.
        pagerAdapter = BasePagerAdapter(childFragmentManager, pages)

        requireView().findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = pagerAdapter
        // An off-screen limit equal to the page count (2 here) keeps both pages alive, so
        // switching tabs does not rebuild either one.
        requireView().findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit =
            pages.size

        // Binding happens after the adapter is set and reuses the same titles list, so the labels
        // line up with the pages.
        requireView().findViewById<MagicIndicator>(R.id.tab).bindMainTab(
            requireView().findViewById<DefaultItemViewPager>(R.id.vp_content), tabs
        )

    }

    @Subscribe
    fun skip2Subscription(event: Skip2SubscriptionListEvent) {

    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {

    }

}
