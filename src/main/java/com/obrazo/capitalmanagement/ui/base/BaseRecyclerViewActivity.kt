/*
 * Lets an activity supply a paged list's adapter and data loading while a RecyclerFragment child
 * does the list work. onCreate places that fragment in the container or reuses it. The fragment
 * then calls back into its host activity for the adapter, data requests, load-more and empty-view
 * settings and its first initialization. The activity's refresh, loadComplete, handleResult and
 * pageIndex only forward to the fragment, so a subclass's getData reads pageIndex and reports back
 * through handleResult or loadComplete.
 */
package com.obrazo.capitalmanagement.ui.base

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.HttpResult
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment

/**
 * 列表页面的Activity基类：标题栏 + 承载列表的 [fragment]（BaseRecyclerViewFragment），
 * 分页、下拉刷新、加载更多和空页面都由 fragment 完成，数据和 adapter 由子类提供。
 *
 * The layout needs a container with id `container` for the list; `tv_title` and `ib_back` are
 * used when present.
 */
abstract class BaseRecyclerViewActivity<T>(@LayoutRes layoutId: Int = R.layout.activity_common_container) :
    BaseActivity(layoutId) {

    /**
     * 承载列表的 fragment
     */
    lateinit var fragment: RecyclerFragment<T>

    /**
     * Reads the fragment's list, so it is usable only once the list is built, as in initView.
     */
    val recyclerView: RecyclerView
        get() = fragment.recyclerView

    /**
     * 当前要请求的页码，从 1 开始
     */
    var pageIndex: Int
        get() = fragment.pageIndex
        set(value) {
            fragment.pageIndex = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView?>(R.id.tv_title)?.text = getTitleText()
        findViewById<ImageButton?>(R.id.ib_back)?.setOnClickListener { finish() }
        // After recreation the FragmentManager has already restored the list fragment, so it is
        // reused. Otherwise a new one is added with commitNow, so it is attached before onCreate
        // returns.
        @Suppress("UNCHECKED_CAST")
        fragment = supportFragmentManager.findFragmentById(R.id.container) as RecyclerFragment<T>?
            ?: RecyclerFragment<T>().also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commitNow()
            }
    }

    /**
     * 标题
     */
    open fun getTitleText(): CharSequence? = null

    /**
     * 列表的 adapter；只在列表建好（recyclerView 可用）后取一次
     */
    protected abstract fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 请求第 [pageIndex] 页的数据
     */
    abstract fun getData()

    /**
     * 列表建好后、第一次请求数据前调用
     */
    open fun initView() {
    }

    open fun enableLoadMore() = true

    open fun getEmptyViewTextHint(): String? = null

    /**
     * 刷新（下拉或调用 [refresh]）前调用，用来重置子类自己的分页状态
     */
    open fun beforeRefresh() {
    }

    /**
     * 从第一页重新加载
     */
    fun refresh() {
        fragment.refresh()
    }

    fun loadComplete(noMore: Boolean = false) {
        fragment.loadComplete(noMore)
    }

    /**
     * 用于处理列表网络请求的结果（见 BaseRecyclerViewFragment.handleResult）
     */
    fun handleResult(httpResult: HttpResult<out List<T>?>, excludeCode: String? = null) {
        fragment.handleResult(httpResult, excludeCode)
    }

    /**
     * The list of a [BaseRecyclerViewActivity]: everything it needs comes from its activity.
     */
    class RecyclerFragment<T> : BaseRecyclerViewFragment<T>() {

        /**
         * The fragment must be hosted by a BaseRecyclerViewActivity; requireActivity throws when
         * the fragment is not attached.
         */
        @Suppress("UNCHECKED_CAST")
        private val host: BaseRecyclerViewActivity<T>
            get() = requireActivity() as BaseRecyclerViewActivity<T>

        /**
         * lazy keeps the first adapter the host returns, so the host's getAdapter runs at most
         * once per fragment instance.
         */
        private val listAdapter by lazy { host.getAdapter() }

        override fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder> = listAdapter

        override fun getData() = host.getData()

        override fun enableLoadMore() = host.enableLoadMore()

        override fun getEmptyViewTextHint() = host.getEmptyViewTextHint()

        override fun initViewBeforeGetData() = host.initView()

        /**
         * beforeRefresh runs ahead of the base refresh, so the host's own paging state is reset
         * before getData is called again; the activity's refresh also passes through here.
         */
        override fun refresh() {
            host.beforeRefresh()
            super.refresh()
        }
    }
}
