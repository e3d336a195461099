/*
 * Lets the user pick a second-level config entry under a first-level one and hands both back to
 * the caller. getCallingIntent supplies the typeId and typeName extras, and initViewModel requests
 * the configs for typeId and loads them into the parent list. Tapping a parent resets its
 * sub-entries' selection, shows them in the child list and hides save. Pressing a child checkbox
 * makes that entry the only selected one and shows save. Save copies the chosen names and ids into
 * the launching intent and finishes with RESULT_OK.
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.search.ConfigSingleChoiceAdapter
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_two_level_config.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TwoLevelConfigActivity :
    BaseActivity(R.layout.activity_two_level_config) {

    /**
     * Read lazily from the intent on first access, which happens in onCreate when setting the
     * title.
     */
    private val typeName by lazy { intent.getStringExtra("typeName") }

    private lateinit var parentAdapter: ConfigSingleChoiceAdapter

    private val viewModel: GetConfigViewModel by viewModel()

    /**
     * Set whenever a parent row is tapped; supplies parentName and parentId on save.
     */
    private var chosenParentConfig: ConfigBean? = null

    /**
     * Set by a child row tap or a child checkbox press; save does nothing while it is null.
     */
    private var chosenConfig: ConfigBean.SubConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.text = typeName
        tv_right.setText(R.string.save)
        tv_right.visibility = View.GONE
        // Extras are written into the activity's own launching intent, which is then returned as
        // the result data.
        tv_right.setOnClickListener {
            chosenConfig?.let {
                intent.putExtra("resultData", it.thirdName)
                intent.putExtra("resultId", it.thirdTypeId)
                intent.putExtra("parentName", chosenParentConfig?.name)
                intent.putExtra("parentId", chosenParentConfig?.typeId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }

        parentAdapter = ConfigSingleChoiceAdapter(R.layout.item_first_level_text)
        // Selection flags are cleared before the list is shown, so returning to a parent starts
        // with no boxes checked.
        parentAdapter.setOnItemClickListener { _, _, pos ->
            parentAdapter.getItem(pos).thirdLevelList!!.forEach {
                it.isSelected = false
            }
            chosenParentConfig = parentAdapter.getItem(pos)
            childAdapter.setNewInstance(parentAdapter.getItem(pos)?.thirdLevelList?.toMutableList())
            tv_right.visibility = View.GONE
        }
        rv_parent.layoutManager = LinearLayoutManager(this)
        rv_parent.adapter = parentAdapter

        // A row tap records the choice but does not reveal the save button; only the checkbox
        // listener does that.
        childAdapter.setOnItemClickListener { _, _, pos ->

            chosenConfig = childAdapter.getItem(pos)
        }
        rv_child.layoutManager = LinearLayoutManager(this)
        rv_child.adapter = childAdapter

        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            if (it.isOk) {
                parentAdapter.setNewInstance(it.data?.toMutableList())
            } else {
                showToast(it.msg)
            }
        }

        viewModel.getConfig(intent.getStringExtra("typeId").orEmpty())

    }


    /**
     * Property initializers run when the activity is constructed, before onCreate, so this adapter
     * already exists when onCreate wires it up.
     */
    private val childAdapter = object :
        BaseAdapter<ConfigBean.SubConfig>(R.layout.item_selection_text) {
        override fun convert(holder: BaseViewHolder, item: ConfigBean.SubConfig) {
            holder.setChecked(R.id.cb_item, item.isSelected)
            holder.setText(R.id.cb_item, item.thirdName)
            // setChecked during binding also fires this listener, so the isPressed check ignores
            // programmatic changes and reacts only to user presses.
            holder.getView<CheckBox>(R.id.cb_item)
                .setOnCheckedChangeListener { buttonView, _ ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    // Enforces single selection: if row 2 is checked and row 4 is pressed, row 2
                    // is cleared and refreshed, then row 4 is marked.
                    for ((pos, config) in data.withIndex()) {
                        if (pos != holder.adapterPosition && config.isSelected) {
                            config.isSelected = false
                            notifyItem(pos, "select")
                        }
                    }
                    item.isSelected = true
                    chosenConfig = item
                    notifyItem(holder.adapterPosition, "select")
                    tv_right.visibility = View.VISIBLE
                }
        }

        // RecyclerView rejects change notifications while it computes layout, so in that case the
        // update is posted to run afterwards.
        private fun notifyItem(position: Int, payloads: String) {
            if (recyclerView.isComputingLayout)
                recyclerView.post { notifyItemChanged(position, payloads) }
            else
                notifyItemChanged(position, payloads)
        }

        // For a "select" payload only the checkbox state is re-applied, leaving the text and
        // listener as bound.
        override fun convert(
            holder: BaseViewHolder,
            item: ConfigBean.SubConfig,
            payloads: List<Any>
        ) {
            super.convert(holder, item, payloads)
            if (payloads.contains("select")) {
                holder.setChecked(R.id.cb_item, item.isSelected)
            }
        }

    }

    companion object {
        /**
         * typeName double level config type name
         * typeId parent  config type id
         */
        fun getCallingIntent(context: Context, typeName: String, typeId: String): Intent {
            // These keys match the ones the activity reads for its title and for the config
            // request.
            val intent = Intent(context, TwoLevelConfigActivity::class.java)
            intent.putExtra("typeId", typeId)
            intent.putExtra("typeName", typeName)
            return intent
        }
    }
}
