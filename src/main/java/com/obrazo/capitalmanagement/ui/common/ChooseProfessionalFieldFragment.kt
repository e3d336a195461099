/*
 * Shows the selectable professional fields as a three-column grid of check boxes and keeps the
 * user's picks in chosen, in the order they were ticked. A tick is refused once maxCount fields
 * are chosen. Every change updates the tip line and the confirm button through updateChosen. The
 * options come from the config request for ConfigRootId.PROFESSIONAL_FIELD or, with
 * onlyChosenFields, from the given list itself. Confirm posts a snapshot of chosen on the Bus.
 */
package com.obrazo.capitalmanagement.ui.common

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 选择专业领域（最多 maxCount 个，按选择的先后排序），确定后发出 ChooseFieldEvent。
 * 默认从配置（专业领域）取可选项，并勾选 chosenFields；
 * onlyChosenFields 为 true 时，可选项就是 chosenFields 本身（如给已关注的领域排序）。
 */
class ChooseProfessionalFieldFragment : BaseFragment(R.layout.fragment_choose_professional_field) {

    companion object {
        fun newInstance(
            maxCount: Int,
            title: String?,
            tip: String?,
            chosenFields: MutableList<ConfigBean>?,
            onlyChosenFields: Boolean = false
        ) = ChooseProfessionalFieldFragment().apply {
            arguments = Bundle().apply {
                putInt("maxCount", maxCount)
                putString("title", title)
                putString("tip", tip)
                chosenFields?.let { putParcelableArrayList("chosenFields", ArrayList(it)) }
                putBoolean("onlyChosenFields", onlyChosenFields)
            }
        }
    }

    private val configViewModel: GetConfigViewModel by viewModel()

    /**
     * Falls back to 2 when the argument is missing.
     */
    private val maxCount by lazy { arguments?.getInt("maxCount", 2) ?: 2 }

    /** 已选的领域，按选择的先后 */
    private val chosen = mutableListOf<ConfigBean>()

    /** 是否已把 chosenFields 放入 chosen */
    private var givenApplied = false

    private lateinit var tvTip: TextView
    private lateinit var btnConfirm: Button

    private val adapter = object : BaseAdapter<ConfigBean>(R.layout.item_selection_text) {
        override fun convert(holder: BaseViewHolder, item: ConfigBean) {
            val checkBox = holder.getView<CheckBox>(R.id.cb_item)
            // A recycled holder still carries the listener of its previous item; clearing it first
            // stops the isChecked assignment below from adding or removing that item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = item.name
            // Matched by typeId rather than identity, because preselected fields arrive as parcel
            // copies, which are different objects from the config list's items.
            checkBox.isChecked = chosen.any { it.typeId == item.typeId }
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && chosen.size >= maxCount) {
                    // 已选满，不再勾选
                    buttonView.isChecked = false
                    showToast(getString(R.string.choose_field_max_count, maxCount))
                    return@setOnCheckedChangeListener
                }
                // When a refused tick is reset above, this listener runs again with false, so the
                // removeAll here finds nothing and updateChosen still runs.
                if (isChecked) chosen.add(item) else chosen.removeAll { it.typeId == item.typeId }
                updateChosen()
            }
        }
    }

    override fun initView(view: View) {
        val tip = arguments?.getString("tip")
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("title")
        tvTip = view.findViewById(R.id.tv_tip)
        tvTip.hint = tip
        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener {
            // toList sends a copy, so later ticks do not change the list the receiver got.
            Bus.post(ChooseFieldEvent(chosen.toList()))
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_fields)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter

        val given = arguments?.getParcelableArrayList<ConfigBean>("chosenFields")
        // chosen outlives the view while the fragment instance is kept, so the preselection is
        // applied only once and a recreated view keeps the user's later changes. take keeps at
        // most maxCount: five given with maxCount 2 keeps the first two.
        if (!givenApplied) {
            given?.let { chosen.addAll(it.take(maxCount)) }
            givenApplied = true
        }
        updateChosen()
        if (arguments?.getBoolean("onlyChosenFields") == true) {
            // Here the options are the whole given list, including entries beyond maxCount that
            // were not preselected.
            adapter.setList(given)
        } else {
            // Observing with viewLifecycleOwner stops updates once this view is destroyed.
            configViewModel.observe(viewLifecycleOwner) { result ->
                if (result.isOk()) {
                    adapter.setList(result.data)
                } else {
                    showToast(result.msg)
                }
            }
            configViewModel.getConfig(ConfigRootId.PROFESSIONAL_FIELD)
        }
    }

    private fun updateChosen() {
        // 未选时显示提示，已选时按顺序显示领域名称
        tvTip.text = chosen.joinToString(" ") { it.name }
        btnConfirm.isEnabled = chosen.isNotEmpty()
    }
}
