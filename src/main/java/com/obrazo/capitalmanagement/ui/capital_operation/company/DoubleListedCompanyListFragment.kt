/*
 * Hosts two ListedCompanyListFragment children, one per board id, in one container and switches
 * between them with a radio group that slides in above a dimming mask. The board ids and an index
 * come from arguments set by newInstance. The main board child is added on the first lazy load;
 * the second child is added on its first selection and afterwards only shown or hidden. Expand and
 * collapse arrive as bus events carrying an index, and each instance reacts only to its own, so
 * several instances can share the bus; picking a board or tapping the mask posts the collapse
 * event instead of animating directly.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CollapsedListedCompanyTypeEvent
import com.obrazo.capitalmanagement.assist.bus.ExpandedListedCompanyTypeEvent
import com.brivilin.ultra.anim.SlideInUnderneathAnimation
import com.brivilin.ultra.anim.SlideOutUnderneathAnimation
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import org.greenrobot.eventbus.Subscribe

class DoubleListedCompanyListFragment : BaseFragment(R.layout.fragment_double_listed_company_list) {

    /**
     * Missing arguments fall back to an empty id and, below, to index 0.
     */
    private val mainBoardId by lazy {
        arguments?.getString("mainBoardId") ?: ""
    }

    private val techBoardId by lazy {
        arguments?.getString("techBoardId") ?: ""
    }

    private val index: Int by lazy {
        arguments?.getInt("index") ?: 0
    }

    /**
     * Lazy because requireView only works once the view exists; both animations are built on the
     * first expand or collapse.
     */
    private val slideIn: SlideInUnderneathAnimation by lazy {
        SlideInUnderneathAnimation(requireView().findViewById(R.id.rg_type), 3)
    }

    private val slideOut: SlideOutUnderneathAnimation by lazy {
        SlideOutUnderneathAnimation(requireView().findViewById(R.id.rg_type), 3)
    }

    private lateinit var mainBoardFragment: ListedCompanyListFragment
    private lateinit var techBoardFragment: ListedCompanyListFragment

    override fun initView(view: View) {
        // Children found by tag after recreation are reused so restored state does not add
        // duplicates; the tags must match those passed to add.
        mainBoardFragment = childFragmentManager.findFragmentByTag("mainBoard") as? ListedCompanyListFragment
            ?: ListedCompanyListFragment.newInstance(mainBoardId)
        techBoardFragment = childFragmentManager.findFragmentByTag("techBoard") as? ListedCompanyListFragment
            ?: ListedCompanyListFragment.newInstance(techBoardId)

        // Tapping the mask posts the collapse event, which this fragment then handles in
        // onCollapsed.
        requireView().findViewById<FrameLayout>(R.id.mask).setOnClickListener {
            collapse()
        }

        // A tech board id equal to this constant relabels the second radio button.
        if ("040004" == techBoardId) {
            requireView().findViewById<RadioButton>(R.id.rb_technology_board).text = "创业板"
        }

        requireView().findViewById<RadioGroup>(R.id.rg_type)
            .setOnCheckedChangeListener { _, checkId ->
                val tx = childFragmentManager.beginTransaction()
                when (checkId) {
                    R.id.rb_main_board -> {
                        // The tech child may not be added yet, since it is only added on its first
                        // selection.
                        if (techBoardFragment.isAdded) {
                            tx.hide(techBoardFragment)
                        }
                        tx.show(mainBoardFragment)
                    }
                    R.id.rb_technology_board -> {
                        tx.hide(mainBoardFragment)
                        if (techBoardFragment.isAdded) {
                            tx.show(techBoardFragment)
                        } else {
                            // The first selection adds the child under the tag initView looks up.
                            tx.add(R.id.fragment_container, techBoardFragment, "techBoard")
                        }
                    }
                }
                tx.commit()
                // Switching boards also closes the selector through the bus.
                collapse()
            }
    }

    override fun useLazy() = true

    override fun onLazyLoad() {
        // This guard prevents adding the main board child twice when the child was restored or the
        // lazy load runs again.
        if (mainBoardFragment.isAdded) return
        val tx = childFragmentManager.beginTransaction()
        tx.add(R.id.fragment_container, mainBoardFragment, "mainBoard")
            .commit()
    }

    @Subscribe
    fun onExpanded(event: ExpandedListedCompanyTypeEvent) {
        // Events carry an index, and only the matching instance animates.
        if (index == event.index) {
            // The mask is made visible first so the 300 ms fade to full opacity can be seen and it
            // can catch taps.
            requireView().findViewById<FrameLayout>(R.id.mask)
                .visibility = View.VISIBLE
            slideIn.animate()
            // 显示遮罩
            requireView().findViewById<FrameLayout>(R.id.mask)
                .animate()
                .alphaBy(0F)
                .alpha(1F)
                .setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    @Subscribe
    fun onCollapsed(event: CollapsedListedCompanyTypeEvent) {
        if (index == event.index) {
            // The mask stays clickable until the slide-out finishes, and the listener then sets it
            // GONE.
            slideOut.setListener {
                // 隐藏遮罩
                requireView().findViewById<FrameLayout>(R.id.mask)
                    .visibility = View.GONE
            }.animate()
            // 隐藏遮罩
            requireView().findViewById<FrameLayout>(R.id.mask)
                .animate()
                .alphaBy(1F)
                .alpha(0f)
                .setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    private fun collapse() {
        // Collapse goes through the bus, so it runs the same index-filtered path as an externally
        // posted collapse.
        Bus.post(CollapsedListedCompanyTypeEvent(index))
    }

    companion object {
        /**
         * The arguments are read later by the lazy delegates above.
         */
        fun newInstance(index: Int, mainBoardId: String, techBoardId: String) =
            DoubleListedCompanyListFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                    putString("mainBoardId", mainBoardId)
                    putString("techBoardId", techBoardId)
                }
            }
    }
}
