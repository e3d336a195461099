/*
 * Pays an order through Alipay inside a bottom-style dialog. The pay button sends payDataBody to
 * AliPayViewModel, and its observer passes the returned order string to doAliPay. doAliPay runs
 * PayTask.payV2 on a new thread and posts the result map to mHandler. The handler turns
 * resultStatus into a toast; on success it also posts PaySuccessEvent on Bus and dismisses. The
 * caller must set payDataBody before the view is created, because initView reads it once for the
 * price.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.PayResult
import com.obrazo.capitalmanagement.viewmodel.common.AliPayViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 订单支付对话框（支付宝）
 * 支付宝支付成功后，通过bus发送支付成功事件
 *
 */
class PaymentDialog : BaseDialogFragment() {

    // 支付所需的订单信息
    var payDataBody: GetPayDataBody? = null

    /**
     * Obtained through Koin's viewModel delegate and created lazily on first use.
     */
    private val aliPayViewModel by viewModel<AliPayViewModel>()

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // 判断是否是测试环境
        if (App.isTestEnvironment) {
            // 设置支付宝沙箱环境
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }

        // 设置让dialog支持滑动关闭
        setSlideCloseBy(v?.findViewById(R.id.iv_touch_bar))
        // A click does nothing while payDataBody is null.
        v?.run {
            // 商品支付
            findViewById<Button>(R.id.btn_pay)?.setOnClickListener {
                // 获取订单信息
                payDataBody?.let { aliPayViewModel.getOrderString(it) }
            }
        }
        // 界面初始化完成填充支付信息
        val payData = payDataBody
        // The price is copied once at view creation, so a later change to payDataBody does not
        // update it.
        if (payData != null) {
            v?.run {
                // 设置商品价格
                findViewById<TextView>(R.id.tv_goods_price)?.text = payData.totalAmount
            }
        }
        // 请求获取支付信息返回
        aliPayViewModel.observe(this) {
            // A failed order-string request shows the response message, and no payment starts.
            if (it.isOk) {
                doAliPay(it.data?.orderString)
            } else showToast(it.msg)
        }
    }

    /**
     * 通过获取的支付信息请求进行支付宝支付
     * @param orderString String? 支付信息
     */
    private fun doAliPay(orderString: String?) {
        // payV2 blocks until the payment flow returns, which is why it runs on a separate thread
        // and hands its result back through a Message.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderString, true)
            Log.i("msp", result.toString())
            // Only obj is set and what stays 0, so the handler's else branch receives it.
            val msg = Message().apply {
                obj = result
            }
            mHandler.sendMessage(msg)
        }

        // 在子线程中调用支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 返回的支付宝支付信息处理器
     */
    private val mHandler = object : Handler() {
        // This Handler was created without a Looper argument, so it binds to the thread that built
        // the dialog, where the toasts and dismiss run.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                else -> {
                    // obj is the map returned by payV2, which PayResult wraps to expose
                    // resultStatus.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    when (resultStatus) {
                        "9000" -> {
                            // The event carries the order's objectId and objectType from
                            // payDataBody. The dialog then closes only on this status; every other
                            // status leaves it open with a toast.
                            showToast("支付成功")
                            // 发送支付成功事件
                            Bus.post(PaySuccessEvent(payDataBody!!.objectId!!, payDataBody?.objectType))
                            // 关闭对话框
                            dismiss()
                        }
                        // 判断resultStatus 为非9000则代表可能支付失败
                        "8000" -> showToast("正在处理中")
                        "4000" -> showToast("订单支付失败")
                        "5000" -> showToast("重复请求")
                        "6001" -> showToast("用户中途取消")
                        "6002" -> showToast("网络连接出错")
                        "6004" -> showToast("支付结果未知")
                        else -> showToast("支付失败")
                    }
                }
            }
        }
    }

    override fun isBottomStyle(): Boolean = true

    override fun getDialogLayoutId(): Int = R.layout.dialog_payment
}
