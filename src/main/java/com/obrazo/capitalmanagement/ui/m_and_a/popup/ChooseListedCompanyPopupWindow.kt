/*
 * Shows a non-focusable, full-width dropdown of UserPublishedBean names below a target view.
 * setAssociativeList pushes new results into it, dismissing the popup when they are empty and
 * showing it when it is hidden. Picking a row passes the bean to onItemClick and then dismisses
 * the popup. A horizontal margin can be set before or after initView builds the views; it is kept
 * in horizontalMargin and applied to the enclosing CardView either at build time or at once.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePopupWindow
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.dp2Px

/**
 * 模糊下拉搜索列表
 */
class ChooseListedCompanyPopupWindow(mContext:Context):BasePopupWindow(mContext) {
    private lateinit var rv_associative_list:RecyclerView

    private lateinit var associativeListAdapter: BaseAdapter<UserPublishedBean>
    /**
     * -1 means no margin has been set; only values above zero are ever applied.
     */
    private var horizontalMargin:Int=-1

    override fun initView(): View{
        val root= LayoutInflater.from(context).inflate(R.layout.popup_associative,null,false)

        rv_associative_list=root.findViewById(R.id.rv_associative_list)

        rv_associative_list.run {
            layoutManager=LinearLayoutManager(context)
            addItemDecoration(RecyclerViewDivider(context, R.drawable.divider_associative))
            associativeListAdapter=object : BaseAdapter<UserPublishedBean>(R.layout.item_associative_text){
                override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
                    holder.setText(R.id.tv_name,item.name)
                }

            }
            adapter=associativeListAdapter
        }
        associativeListAdapter?.setOnItemClickListener { _, _, position ->
            onItemClick?.invoke(associativeListAdapter!!.getItem(position))
            dismiss()
        }

        if(horizontalMargin>0){
            setupMargin()
        }
        return root
    }

    private fun setupMargin(){
        // Relies on the list's direct parent in the layout being a CardView. Left and right
        // margins are replaced while top and bottom are kept, and nothing changes if the layout
        // params are not MarginLayoutParams.
        val cardView =rv_associative_list.parent as CardView
        val marginParams=cardView.layoutParams as? ViewGroup.MarginLayoutParams
        marginParams?.let {
            it.setMargins(horizontalMargin,marginParams.topMargin,horizontalMargin,marginParams.bottomMargin)
            cardView.layoutParams=it
        }
    }

    fun setHorizontalMargin(margin:Int){
        this.horizontalMargin = margin
        // Before initView runs, the list view does not exist yet, so the value is only stored and
        // initView applies it later.
        if(margin>0&&::rv_associative_list.isInitialized){
            setupMargin()
        }
    }

    /**
     * 设置匹配的上市公司列表，列表为空时关闭弹窗
     */
    fun setAssociativeList(list:List<UserPublishedBean>,targetView: View){
        associativeListAdapter?.setList(list)
        val isEmpty=associativeListAdapter?.data?.isEmpty()?:false
        // An empty list closes the popup. A non-empty list shows it 5dp below targetView if it is
        // not already showing; otherwise the visible list just updates in place.
        if(isEmpty){
            dismiss()
        }else if(!isShowing()){
            show(targetView,0,context.dp2Px(5f))
        }
    }

    /**
     * 关联公司回调
     */
    var onItemClick:((UserPublishedBean)->Unit)?=null

    override fun focusable(): Boolean {
        return false
    }

    override fun width(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

}
