/*
 * Hosts a CommonVideoListFragment in the container of a shared title-bar layout and links the two
 * both ways. The activity forwards refresh, result handling, the page index and list access down
 * to the fragment, and the fragment calls back up for data loading, extra view setup and the
 * load-more switch. A subclass supplies the title and the request, then passes the response to
 * handleResult. The fragment field is only assigned in onCreate, so every forwarding member throws
 * UninitializedPropertyAccessException if used before that.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.brivilin.ultra.base.BaseActivity

abstract class BaseVideoListActivity(
    @LayoutRes layoutId: Int = R.layout.activity_common_container
) : BaseActivity(layoutId) {
    /**
     * Filled only through the tvRight setter; while it is null, each read of tvRight does a new
     * findViewById lookup and does not cache the result.
     */
    private var tvRightView: TextView? = null
    protected lateinit var fragment: CommonVideoListFragment

    protected val recyclerView: RecyclerView get() = fragment.recyclerView

    protected var pageIndex: Int
        get() = fragment.pageIndex
        set(value) {
            fragment.pageIndex = value
        }

    protected var tvRight: TextView
        get() = tvRightView ?: findViewById(R.id.tv_right)
        set(value) {
            tvRightView = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getTitleText()
        // A new fragment is created on each onCreate, and replace removes whatever fragment
        // already sits in the container, so the field refers to the fragment being shown.
        fragment = CommonVideoListFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    protected fun handleResult(httpResult: HttpResult<List<PublishedVideoBean>>) {
        fragment.handleResult(httpResult)
    }

    protected fun refresh() {
        fragment.refresh()
    }

    abstract fun getData()

    abstract fun getTitleText(): CharSequence

    open fun enableLoadMore(): Boolean {
        return true
    }

    open fun initView() {
    }

    class CommonVideoListFragment : BaseVideoListFragment() {
        /**
         * The cast runs on first use and the result is kept, so this fragment works only inside a
         * BaseVideoListActivity; under any other activity the cast throws ClassCastException.
         */
        private val parentActivity by lazy { activity as BaseVideoListActivity }

        override fun getData() {
            parentActivity.getData()
        }

        override fun initView(view: View) {
            super.initView(view)
            parentActivity.initView()
        }

        override fun enableLoadMore(): Boolean {
            return parentActivity.enableLoadMore()
        }
    }
}
