/*
 * Search screen for M&A cases that puts either a merge-case or a transfer-case result fragment
 * into R.id.container, depending on the chosen type. The launching intent supplies the start
 * position and says whether a type-picker popup is used. onCreate builds the popup first, so
 * initDefaultType can check its row. Picking a row dismisses the popup, replaces the fragment and
 * posts the current input with the new type as a delayed KeywordChangedEvent. Search history is
 * stored under the "m_and_a" key.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.obrazo.capitalmanagement.CaseType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

class SearchMAndActivity : BaseSearchActivity() {

    /**
     * Order matters: intent positions and popup rows index into this list, and position 0 is merge
     * cases.
     */
    val types by lazy {
        mutableListOf(CaseType.TYPE_MERGE to "并购案例", CaseType.TYPE_TRANSFER to "转让案例")
    }
    private var lvContent: ListView? = null
    /**
     * Lazy because intent can only be read once the activity is running.
     */
    private val showSearchType by lazy { intent.getBooleanExtra("SHOW_SEARCH_TYPE", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showSearchType)
            initPopupWindow()
        initDefaultType()
    }

    private fun initDefaultType() {
        // Defaults to 0, merge cases; without the popup the type chooser is hidden.
        val position = intent.getIntExtra("position", 0)
        onChosenSearchType(position)
        if (showSearchType)
            lvContent?.setItemChecked(position, true)
        else
            hideChooseType()
    }

    private fun initPopupWindow() {
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null)
        // Returns early if the layout has no list, leaving lvContent null and the popup unbuilt.
        lvContent = popupView.findViewById<ListView>(R.id.lv_content) ?: return
        lvContent!!.adapter = object : BaseListAdapter<Pair<String, String>>(this, R.layout.item_search_type, types) {
            override fun convert(viewHolder: ViewHolder?, item: Pair<String, String>?, position: Int) {
                viewHolder?.setText(R.id.tv_item, item?.second)
            }
        }
        lvContent!!.setOnItemClickListener { parent, view, position, id ->
            lvContent!!.post { popupWindow.dismiss() }
            onChosenSearchType(position)
            val text = findViewById<EditText>(R.id.et_input).getTextString()
            val type = chosenSearchType
            // The 200 ms delay comes after the asynchronous fragment commit above; the new
            // fragment has no keyword until this event reaches it.
            Bus.postDelayed(KeywordChangedEvent(text, type), 200)
        }
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    private fun onChosenSearchType(position: Int) {
        // Stored as an Int because the result fragments compare event.type as an Int.
        chosenSearchType = types[position].first.toInt()
        findViewById<TextView>(R.id.tv_search_type).text = types[position].second
        // Any type other than merge shows the transfer fragment.
        if (chosenSearchType == CaseType.TYPE_MERGE.toInt())
            showMergeCaseResultFragment()
        else
            showTransferCaseResultFragment()
    }

    private fun showTransferCaseResultFragment() {
        // Each call creates a fresh fragment, so its keyword starts null and its list is empty
        // until an event arrives.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, SearchTransferCaseResultFragment())
                .commit()
    }

    private fun showMergeCaseResultFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, SearchMAndACaseResultFragment())
                .commit()
    }

    override fun getHistoryKey(): String {
        return "m_and_a"
    }

    companion object {
        /**
         * Opens with the type popup and the given preselected position, which must index into
         * types (0 or 1).
         */
        fun start(context: Context, position: Int) {
            val intent = Intent(context, SearchMAndActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("SHOW_SEARCH_TYPE", true)
            context.startActivity(intent)
        }

        /**
         * 搜索合并案例
         */
        fun start(context: Context) {
            // SHOW_SEARCH_TYPE is left unset, so it reads false and the type chooser is hidden.
            val intent = Intent(context, SearchMAndActivity::class.java)
            intent.putExtra("position", 0)
            context.startActivity(intent)
        }
    }
}
