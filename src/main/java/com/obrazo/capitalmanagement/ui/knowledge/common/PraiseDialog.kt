/*
 * Shows a user's name and avatar with a grid of prices taken from the fragment arguments, and
 * hands the checked price to a PaymentDialog. newInstance packs those arguments, and the lazy
 * fields read them on first use. initView registers the fragment on the event bus and onDestroy
 * unregisters it. Between those calls, a PaySuccessEvent that matches this dialog's objectId and
 * objectType dismisses it, so a completed payment closes the dialog.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.ui.common.dialog.PaymentDialog
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe

class PraiseDialog : BaseDialogFragment(), View.OnClickListener {

    private var gvAmount: GridView? = null
    /**
     * A missing string falls back to empty. objectType comes from getInt, which yields 0 for an
     * absent key, and is null only when there are no arguments at all.
     */
    private val objectId by lazy { this.arguments?.getString("objectId") ?: "" }
    private val objectType by lazy { this.arguments?.getInt("type") }
    private val userName by lazy { this.arguments?.getString("userName") ?: "" }
    private val avatar by lazy { this.arguments?.getString("userAvatar") ?: "" }
    /**
     * This is null when there are no arguments, so the grid adapter and enter both handle it as
     * possibly null.
     */
    private val amountList by lazy { this.arguments?.getParcelableArrayList<GoodBean>("list") }

    companion object {
        fun newInstance(objectId: String?, type: Int, userName: String?, avatarUrl: String?, amountList: ArrayList<GoodBean>): PraiseDialog {
            val bundle = Bundle()
            bundle.putString("objectId", objectId)
            bundle.putInt("type", type)
            bundle.putString("userName", userName)
            bundle.putString("userAvatar", avatarUrl)
            bundle.putParcelableArrayList("list", amountList)
            return PraiseDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // The fragment is registered here and unregistered in onDestroy, so onPaySuccess can run
        // from view setup until the fragment is destroyed.
        Bus.register(this)
        // A tap on the root layout dismisses the dialog, as does the close button handled in
        // onClick.
        v?.findViewById<LinearLayout>(R.id.ll_root)?.setOnClickListener { dismiss() }
        val userAvatar = v?.findViewById<SimpleDraweeView>(R.id.sdv_user_avatar)
        val tvUserName = v?.findViewById<TextView>(R.id.tv_user_name)
        val ibClose = v?.findViewById<ImageButton>(R.id.ib_close)
        gvAmount = v?.findViewById<GridView>(R.id.gv_amount)
        val tvEnter = v?.findViewById<TextView>(R.id.tv_enter)
        tvUserName?.text = userName
        userAvatar?.setImageURI(avatar)
        gvAmount?.apply {
            adapter = object : BaseListAdapter<GoodBean>(requireContext(), R.layout.item_praise_amount, amountList) {
                override fun convert(viewHolder: ViewHolder?, item: GoodBean?, position: Int) {
                    // Trailing zeros are dropped, so a price of "9.99" is shown as "9.99元"
                    // and "10.00" as "10元".
                    viewHolder?.setText(R.id.tv_amount, "${BigDecimal(item?.price).stripTrailingZeros().toPlainString()}元")
                }
            }
        }
        // Preselects the first amount so enter can pay without an explicit choice.
        gvAmount?.setItemChecked(0, true)
        ibClose?.setOnClickListener(this)
        tvEnter?.setOnClickListener(this)
    }

    override fun fitWindowWidth(): Boolean = false

    override fun getDialogLayoutId(): Int = R.layout.dialog_praise

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_close -> dismiss()
            R.id.tv_enter -> {
                enter()
            }
        }
    }

    private fun enter() {
        // -1 means nothing is checked. If the grid is null the comparison is false, and the
        // fallback index 0 is used below.
        if (gvAmount?.checkedItemPosition == -1) {
            return //None selected for now
        }
        val currentGoodsBean = amountList?.get(gvAmount?.checkedItemPosition ?: 0)
        val paymentDialog = PaymentDialog()
        // The body pairs this dialog's target object and type with the chosen goods' id, type and
        // price.
        paymentDialog.payDataBody = GetPayDataBody(objectId, objectType, currentGoodsBean?.goodsId, currentGoodsBean?.goodsType, currentGoodsBean?.price)
        // Shown on the child fragment manager, so the payment dialog belongs to this dialog.
        paymentDialog.show(childFragmentManager, "PAY")
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        // Both id and type must match, so success events for other objects leave this dialog open.
        if (event.objectId == objectId && event.objectType == objectType) {
            this.dismiss()
        }
    }

}
