/*
 * Shows a full-width drop-down list of IPickerViewData rows anchored under a target view,
 * optionally highlighting matched text and painting the chosen row in the primary color. initView
 * builds the RecyclerView and its adapter, so setList and chosenItem only act on rows once it has
 * run; before that setList does nothing. chosenItem's setter and the adapter's convert share
 * chosenIndex, which is compared with each row's adapter position during binding. Tapping a row
 * hands the item to onItemClick and then dismisses the popup.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.interfaces.IPickerViewData
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.getHighLightText
import com.obrazo.capitalmanagement.ui.base.BasePopupWindow
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty

/**
 * isFocusable is returned from focusable(), so the caller decides at construction whether
 * BasePopupWindow treats the popup as focusable.
 */
class CommonPickerPopupWindow<T : IPickerViewData>(
    mContext: Context,
    val isFocusable: Boolean = true
) :
    BasePopupWindow(mContext) {

    /**
     * Stays null until initView inflates the layout, which is why later accesses in initView use
     * the not-null assertion.
     */
    private var rv_associative_list: RecyclerView? = null

    /**
     * Invoked with the tapped item before the popup dismisses itself; leaving it null still
     * dismisses on tap.
     */
    var onItemClick: ((T) -> Unit)? = null
    private var associativeListAdapter: BaseAdapter<T>? = null

    // 选中的
    var chosenIndex: Int = -1
    /**
     * Setting chosenItem looks up its index in the adapter's current data by equality. If the
     * adapter is not built yet, or the item is not in the list, chosenIndex becomes -1 and no row
     * is highlighted. Rows are redrawn when a row was highlighted before or is highlighted now.
     */
    var chosenItem: T? = null
        set(value) {
            field = value
            val dataList = associativeListAdapter?.data
            val index = if (associativeListAdapter != null && dataList != null) {
                dataList.indexOf(value)
            } else {
                -1
            }
            // The previous index is kept so that clearing a selection still redraws; for example,
            // going from index 2 to an item not in the list gives index -1 and oldIndex 2, which
            // still triggers notifyDataSetChanged.
            val oldIndex = chosenIndex
            chosenIndex = index
            if (index > -1 || oldIndex > -1) {
                associativeListAdapter?.notifyDataSetChanged()
            }
        }

    /**
     * The setter only stores the text; rows that are already bound keep their old text until they
     * are bound again, for example after setList.
     */
    var highLightText: String? = null
        set(value) {
            field = value
        }

    override fun width(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun focusable(): Boolean {
        return isFocusable
    }

    override fun initView(): View {
        val popup = LayoutInflater.from(context).inflate(R.layout.popup_associative, null, false)
        rv_associative_list = popup.findViewById(R.id.rv_associative_list)
        rv_associative_list!!.layoutManager = LinearLayoutManager(context)
        rv_associative_list!!.addItemDecoration(
            RecyclerViewDivider(
                context,
                R.drawable.divider_associative
            )
        )
        associativeListAdapter = object : BaseAdapter<T>(R.layout.item_associative_text) {

            override fun convert(holder: BaseViewHolder, item: T) {
                // When highLightText is empty the row shows plain pickerViewText; otherwise
                // getHighLightText builds the marked-up text from it.
                if (isEmpty(highLightText)) {
                    holder.setText(R.id.tv_name, item.pickerViewText)
                } else {
                    holder.setText(
                        R.id.tv_name,
                        item.pickerViewText.getHighLightText(highLightText)
                    )
                }
                // With chosenIndex 0, the first row gets a colorPrimary background and white text,
                // while every other row gets a transparent background and textColor; with -1, no
                // row matches.
                holder.setBackgroundColor(
                    R.id.tv_name,
                    if (chosenIndex == holder.adapterPosition) {
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    } else {
                        ContextCompat.getColor(context, R.color.transparent)
                    }
                )
                holder.setTextColorRes(
                    R.id.tv_name,
                    if (chosenIndex == holder.adapterPosition) {
                        R.color.white
                    } else {
                        R.color.textColor
                    }
                )
            }
        }
        rv_associative_list!!.adapter = associativeListAdapter
        associativeListAdapter?.setOnItemClickListener { adapter, view, position ->
            if (onItemClick != null)
                // The not-null assertion relies on the clicked position being inside the adapter's
                // current data.
                onItemClick?.invoke(associativeListAdapter?.getItem(position)!!)
            dismiss()
        }
        return popup
    }

    fun setList(list: List<T>) {
        associativeListAdapter?.setList(list)
    }

    override fun show(targetView: View) {
        // Uses an x offset of 0 and a y offset of 5dp, converted to pixels for the current screen
        // density.
        show(targetView, 0, context.dp2Px(5f))
    }
}
