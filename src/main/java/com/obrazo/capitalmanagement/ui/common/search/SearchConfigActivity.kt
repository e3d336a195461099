/*
 * Lets the user search configuration entries of one type and hand a choice back to the calling
 * screen. Each change to the input calls configViewModel.searchConfig with the typed text and the
 * "typeId" extra. The observer fills the list on success, or on response code "R002" empties it
 * and shows the save button. Tapping a row returns its name as "resultData" and its typeId as
 * "resultId", while saving returns only the typed text. Callers should build the intent with
 * getCallingIntent so that "typeName" and "typeId" are set.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import kotlinx.android.synthetic.main.activity_search_config.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搜索配置信息
 */
class SearchConfigActivity : BaseActivity(R.layout.activity_search_config) {

    /**
     * Read lazily from the launching intent, so it is null if the caller left the extra out.
     */
    private val typeName by lazy { intent.getStringExtra("typeName") }

    private val configViewModel by viewModel<GetConfigViewModel>()

    /**
     * Assigned in initResult, which onCreate calls before the user can type, so the text listener
     * and the observer always find it set.
     */
    private lateinit var adapter: BaseAdapter<ConfigBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.text = typeName
        tv_right.text = getString(R.string.save)
        // The save button stays hidden until a search answers "R002", and any later successful
        // search hides it again.
        tv_right.visibility = View.GONE
        tv_right.setOnClickListener {
            // The launching intent is reused as the result, so "typeId" and "typeName" travel back
            // with "resultData", and this path adds no "resultId".
            intent.putExtra("resultData", et_input.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        et_input.hint = "请输入$typeName"
        ib_clear.setOnClickListener {
            et_input.text = null
            ib_clear.visibility = View.GONE
        }
        et_input.delayOpenSoftKeyboard()
        et_input.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    // Clearing the text only empties the list locally and sends no request to the
                    // view model.
                    adapter.clear()
                    ib_clear.visibility = View.GONE
                } else {
                    ib_clear.visibility = View.VISIBLE
                    // Every keystroke starts its own search: typing "ab" sends "a" and then "ab".
                    // A missing typeId is sent as an empty string.
                    configViewModel.searchConfig(s.toString(), intent.getStringExtra("typeId") ?: "")
                }
            }
        })
        et_input.disableEmoji()

        initResult()
        initViewModel()
    }

    private fun initViewModel() {
        // Results that are neither ok nor "R002" leave the list and the save button as they were.
        configViewModel.observe(this) { result ->
            if (result.isOk) {
                tv_right.visibility = View.GONE
                adapter.setList(result.data)
            } else if ("R002" == result.respondCode) {
                // No match: allow saving the typed text as-is
                adapter.clear()
                tv_right.visibility = View.VISIBLE
            }
        }
    }

    private fun initResult() {
        adapter = object : BaseAdapter<ConfigBean>(R.layout.item_search_config_result) {
            override fun convert(holder: BaseViewHolder, item: ConfigBean) {
                // Highlighting uses whatever is in the input when the row is bound, not the text
                // the search was made with.
                holder.getView<TextView>(R.id.tv_name).text =
                        CharacterParser.getOmitColored(et_input.text.toString(), item.name, 0, context)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            intent.putExtra("resultData", item.name)
            // Unlike the save path, a picked row also returns its typeId.
            intent.putExtra("resultId", item.typeId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        rv_result.addItemDecoration(RecyclerViewDivider(this, drawableResId = R.drawable.divider_normal, hideLastDivider = false))
        rv_result.layoutManager = LinearLayoutManager(this)
        rv_result.adapter = adapter
    }

    companion object {

        fun getCallingIntent(context: Context, typeName: String, typeId: String): Intent {
            return Intent(context, SearchConfigActivity::class.java).apply {
                putExtra("typeId", typeId)
                putExtra("typeName", typeName)
            }
        }

    }

}
