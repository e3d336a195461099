/*
 * Base for a paged list screen: it binds the shared layout's views, picks a linear or grid layout
 * manager, wires the adapter's load-more module to getData, and settles the refresh spinner,
 * load-more footer, progress bar, empty view and background in loadComplete. Subclasses supply
 * getAdapter and getData. initView must run before refresh or loadComplete, since it assigns the
 * lateinit views they touch. refresh, onLazyLoad and the non-lazy path in initView reset pageIndex
 * to 1, and nothing here advances it.
 */
package com.brivilin.ultra.base

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivilin.ultra.R
import com.brivilin.ultra.custom.LoadMoreView
import com.brivilin.ultra.utils.isEmpty

abstract class BaseRecyclerViewFragment<T>(layoutId: Int = R.layout.fragment_base_recyclerview) :
    BaseFragment(layoutId) {

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var flFixedHeaderRoot: FrameLayout

    lateinit var rootLayout: ConstraintLayout

    lateinit var recyclerView: RecyclerView

    lateinit var fab: FloatingActionButton

    lateinit var progress: ProgressBar

    /**
     * Set true by refresh and never cleared in this class.
     */
    var isRefresh = false

    /**
     * Lazy, so it is evaluated once, on first access in loadComplete. It keeps recording "no
     * background" even after the list is painted white later.
     */
    val noBackground by lazy {
        recyclerView.background == null
    }

    /**
     * Inflated against recyclerView with attachToRoot false, so it gets layout params without
     * being added; the adapter hosts it through setEmptyView.
     */
    val emptyView: View by lazy {
        LayoutInflater.from(requireContext())
            .inflate(
                emptyLayoutId, recyclerView, false
            )
    }

    /**
     * Read only when emptyView is first accessed, so an override takes effect only if set before
     * that.
     */
    protected open var emptyLayoutId: Int = R.layout.common_empty_placeholder

    val emptyTextView: TextView by lazy {
        emptyView.findViewById(R.id.tv_message)
    }

    val emptyIcon: ImageView by lazy {
        emptyView.findViewById(R.id.iv_icon)
    }

    val emptyButton: TextView by lazy {
        emptyView.findViewById(R.id.btn_empty_action)
    }

    var pageIndex = 1

    override fun initView(view: View) {

        refreshLayout = view?.findViewById(R.id.refresh_layout)!!
        flFixedHeaderRoot = view.findViewById(R.id.fl_fixed_header)
        rootLayout = view.findViewById(R.id.root_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        fab = view.findViewById(R.id.fab)
        progress = view.findViewById(R.id.progress)

        refreshLayout.setOnRefreshListener {
            refresh()
        }

        // A span count of 1 gives a vertical list; 2 gives a two-column grid.
        recyclerView.layoutManager = if (getSpanCount() == 1) {
            LinearLayoutManager(context)
        } else GridLayoutManager(context, getSpanCount())

        // A preLoadNumber of 3 asks for the next page while 3 items remain. No load-more is
        // triggered when the first page doesn't fill the screen.
        if (enableLoadMore()) {
            getAdapter().loadMoreModule.setOnLoadMoreListener {
                getData()
            }
            getAdapter().loadMoreModule.preLoadNumber = 3
            getAdapter().loadMoreModule.loadMoreView = LoadMoreView()
            getAdapter().loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
        recyclerView.adapter = getAdapter()
        initViewBeforeGetData()

        // Without lazy loading, the first page is fetched as soon as the views are set up.
        if (!useLazy()) {
            pageIndex = 1
            getData()
        }

    }

    @CallSuper
    open fun refresh() {
        pageIndex = 1
        isRefresh = true
        getData()
    }

    open fun getSpanCount() = 1

    open fun initViewBeforeGetData() {

    }

    @CallSuper
    open fun loadComplete(noMore: Boolean = false) {
        val progressShowing = refreshLayout.isRefreshing
        if (progressShowing)
            refreshLayout.isRefreshing = false
        // Posted 60 ms later on the list. With load-more enabled and noMore set, paging ends;
        // otherwise the page is marked done so the next one can load.
        recyclerView.postDelayed({
            if (enableLoadMore() && noMore) {
                getAdapter().loadMoreModule.loadMoreEnd(loadMoreGone())
            } else {
                getAdapter().loadMoreModule.loadMoreComplete()
            }
        }, 60)

        if (!(getEmptyViewTextHint().isEmpty())) {
            emptyTextView.text = getEmptyViewTextHint()
        }

        progress.visibility = View.GONE

        // Paints white only while the adapter holds no data, and clears it (0) once items exist.
        // It applies only if the list started with no background.
        if (noBackground && showEmptyView() && autoWhiteBackground()) {
            recyclerView.setBackgroundResource(if (getAdapter().data.size == 0) R.color.white else 0)
        }

        if (showEmptyView()) {
            getAdapter().setEmptyView(emptyView)
        }
    }

    abstract fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    open fun getEmptyViewTextHint(): String? = null

    open fun enableLoadMore() = true

    /**
     * Hides the end footer when the items don't fill the screen.
     */
    open fun loadMoreGone() = !isChildFullScreen()

    /**
     * GridLayoutManager extends LinearLayoutManager, so only other layout managers take the true
     * branch. With 5 items and the last fully visible position at 4, 4+1 equals 5. If the first
     * fully visible position is 0, everything fits and the result is false; otherwise the list is
     * scrolled and the result is true.
     */
    private fun isChildFullScreen(): Boolean {
        return if (recyclerView.layoutManager !is LinearLayoutManager) {
            true
        } else {
            val layoutManager = recyclerView.layoutManager
            val lm = layoutManager as LinearLayoutManager
            when {
                lm.findLastCompletelyVisibleItemPosition() + 1 == getAdapter().itemCount -> {
                    // reaches bottom but data doesn't fill the whole screen
                    lm.findFirstCompletelyVisibleItemPosition() != 0
                }
                else -> {
                    true
                }
            }
        }
    }

    override fun onLazyLoad() {
        pageIndex = 1
        getData()
    }

    open fun showEmptyView() = true

    open fun autoWhiteBackground() = true  // 当 data 为空时自动给列表白色背景

    abstract fun getData()
}
