/*
 * Lets the user pick a limited number of second-level config entries grouped under first-level
 * entries, then returns the picks to the caller. The view model loads first-level configs for the
 * given typeId into parentAdapter; tapping one shows its thirdLevelList in childAdapter, and
 * checking a child adds it to chosenAdapter, which backs the chip grid. Each item's isSelected
 * flag is the shared state that keeps the checkboxes and the chosen grid in step. The save button
 * sends the chosen list back under "resultData".
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.search.ConfigSingleChoiceAdapter
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class TwoLevelConfigMultipleChoiceActivity : BaseActivity(R.layout.activity_two_level_config_multiple_choice) {

    companion object {
        /**
         * The extra keys here are the ones the lazy properties and initViewModel read back, and
         * the default count of 2 matches the fallback used for maxCount.
         */
        fun getCallingIntent(context: Context, title: String, chosenHint: String, typeId: String, count: Int = 2): Intent {
            return Intent(context, TwoLevelConfigMultipleChoiceActivity::class.java).apply {
                putExtra("title", title)
                putExtra("hint", chosenHint)
                putExtra("typeId", typeId)
                putExtra("count", count)
            }
        }
    }

    private val viewModel: GetConfigViewModel by viewModel()


    private val titleText: String? by lazy { intent.getStringExtra("title") }
    private val hint: String? by lazy { intent.getStringExtra("hint") }
    private val maxCount: Int by lazy { intent.getIntExtra("count", 2) }

    private lateinit var parentAdapter: ConfigSingleChoiceAdapter
    private lateinit var chosenAdapter: BaseListAdapter<ConfigBean.SubConfig>

    /**
     * Built when the activity is constructed, but its listener uses chosenAdapter, which only
     * exists after initChosenLayout runs in onCreate.
     */
    private val childAdapter = object : BaseAdapter<ConfigBean.SubConfig>(R.layout.item_selection_text) {
        override fun convert(holder: BaseViewHolder, item: ConfigBean.SubConfig) {
            holder.setChecked(R.id.cb_item, item.isSelected)
            holder.setText(R.id.cb_item, item.thirdName)
            holder.getView<CheckBox>(R.id.cb_item)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (!buttonView.isPressed) return@setOnCheckedChangeListener
                        // With maxCount 2 and two items already chosen, checking a third
                        // immediately unchecks the box and leaves the chosen list unchanged.
                        if (isChecked && chosenAdapter.count >= maxCount) {
                            buttonView.isChecked = !isChecked
                            return@setOnCheckedChangeListener
                        }
                        item.isSelected = isChecked
                        if (item.isSelected) {
                            chosenAdapter.addItem(item)
                        } else {
                            chosenAdapter.removeItem(item)
                        }
                        // The "select" payload triggers a partial rebind that only refreshes the
                        // checkbox.
                        notifyItem(holder.adapterPosition, "select")
                        refreshChosenCount()
                        findViewById<TextView>(R.id.tv_right).visibility = if (chosenAdapter.isEmpty) View.GONE else View.VISIBLE
                        findViewById<GridView>(R.id.gv_chosen).visibility = if (chosenAdapter.isEmpty) View.GONE else View.VISIBLE
                    }
        }

        override fun convert(holder: BaseViewHolder, item: ConfigBean.SubConfig, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            if (payloads.contains("select")) {
                holder.setChecked(R.id.cb_item, item.isSelected)
            }
        }

        // Defers the change notification while the RecyclerView is computing its layout
        private fun notifyItem(position: Int, payloads: String) {
            // RecyclerView throws if an adapter is notified while it is computing layout, so the
            // notification is posted to run afterwards.
            if (recyclerView.isComputingLayout) {
                recyclerView.post {
                    notifyItemChanged(position, payloads)
                }
            } else {
                notifyItemChanged(position, payloads)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<TextView>(R.id.tv_chosen_title).text = hint
        findViewById<TextView>(R.id.tv_right).setText(R.string.save)
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // putParcelableArrayListExtra needs an ArrayList, so the adapter data is cast to one;
            // the result is placed on the activity's own launching intent and returned with it.
            val list = chosenAdapter.datas as ArrayList<ConfigBean.SubConfig>
            intent.putParcelableArrayListExtra("resultData", list)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Must run before any child checkbox can fire, because the child listener reads
        // chosenAdapter.
        initChosenLayout()
        parentAdapter = ConfigSingleChoiceAdapter(R.layout.item_first_level_text).apply {
            setOnItemClickListener { _, _, position ->
                val parentConfig = getItem(position)
                chosenParentConfig = parentConfig
                // The flags live on the items themselves, so switching back to a parent shows its
                // earlier checks.
                childAdapter.setList(parentConfig?.thirdLevelList)
            }
        }
        findViewById<RecyclerView>(R.id.rv_parent).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_parent).adapter = parentAdapter

        findViewById<RecyclerView>(R.id.rv_child).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_child).adapter = childAdapter

        initViewModel()
    }

    private fun refreshChosenCount() {
        // With one of two chosen, the text is "(1/2)" and the span over index 1 to 2 colors only
        // the "1"; with a count of 10, only the first digit would be colored.
        val text = "(${chosenAdapter.count}/${maxCount})"
        val spannableText = SpannableString(text)
        if (chosenAdapter.count > 0) {
            spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_chosen_count).text = spannableText
    }

    private fun initChosenLayout() {
        chosenAdapter = object : BaseListAdapter<ConfigBean.SubConfig>(this, R.layout.item_pink_tip_remove) {
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean.SubConfig?, position: Int) {
                viewHolder?.setText(R.id.tv_tip, item?.thirdName)
            }
        }
        findViewById<GridView>(R.id.gv_chosen).adapter = chosenAdapter
        findViewById<GridView>(R.id.gv_chosen).setOnItemClickListener { _, _, position, _ ->
            chosenAdapter.getItem(position).isSelected = false
            childAdapter.notifyDataSetChanged()
            chosenAdapter.removeItem(position)
            refreshChosenCount()
            // Only hides here; the grid and save button are shown again from the child checkbox
            // listener when something is chosen.
            if (chosenAdapter.isEmpty) {
                findViewById<GridView>(R.id.gv_chosen).visibility = View.GONE
                findViewById<TextView>(R.id.tv_right).visibility = View.GONE
            }
        }
    }

    private var chosenParentConfig: ConfigBean? = null

    private fun initViewModel() {
        // On success the first-level list replaces the parent adapter's data; otherwise the
        // response message is shown as a toast.
        viewModel.observe(this) {
            if (it.isOk) {
                parentAdapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
        }
        // A missing typeId is sent as an empty string, and the response arrives through the
        // observer registered above.
        viewModel.getConfig(intent.getStringExtra("typeId") ?: "")
    }
}
