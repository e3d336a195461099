/*
 * Shows the purchase screen for one course and starts a payment through either the Alipay or the
 * WeChat SDK. getCallingIntent passes the course in as a parcelable extra. The pay button picks a
 * channel from a radio button, asks the matching view model for order data and shows a loading
 * indicator. Each view model's observer hides that indicator, then either hands the server's order
 * data to the SDK on a background thread or shows the error message. Alipay results come back
 * through mHandler, which posts a PaySuccessEvent with the course id on status 9000; onPaySuccess
 * closes the screen when that event reaches it.
 */
package com.obrazo.capitalmanagement.ui.study

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.PayResult
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.network.model.WxOrderBean
import com.obrazo.capitalmanagement.viewmodel.common.AliPayViewModel
import com.obrazo.capitalmanagement.viewmodel.common.WxPayViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.DeviceUtils
import com.brivilin.ultra.utils.showToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class BuyCourseActivity : BaseActivity(R.layout.activity_buy_course), View.OnClickListener {

    /**
     * Read lazily from the launching intent under the same "video" key that getCallingIntent
     * writes. It is first accessed in onCreate.
     */
    private val video by lazy {
        intent.getParcelableExtra<PublishedVideoBean>("video")
    }

    private val aliPayViewModel by viewModel<AliPayViewModel>()
    private val wxPayViewModel by viewModel<WxPayViewModel>()

    companion object {

        // Builds the intent shape this screen reads: the course parcelable stored under the
        // "video" key.
        fun getCallingIntent(context: Context, video: PublishedVideoBean): Intent {
            return Intent(context, BuyCourseActivity::class.java).apply {
                putExtra("video", video)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "支付费用"
        findViewById<SimpleDraweeView>(R.id.sdv_cover).setImageURI(video.coverPhoto)
        findViewById<TextView>(R.id.tv_course_title).text = video.headLine
        // A course with no child list counts as one episode. Otherwise the list size is shown, so
        // three children display 共3集.
        findViewById<TextView>(R.id.tv_parts_count).text =
            if (video.childCourse == null) "共1集" else "共${video?.childCourse?.size}集"
        findViewById<TextView>(R.id.tv_price).text = "￥${video.coursePrice}"
        initViewModel()
    }

    private fun initViewModel() {
        // Hides the loading shown by pay(). It then passes the order string to the Alipay SDK, or
        // toasts the failure message.
        aliPayViewModel.observe(this, Observer {
            dismissLoading()
            if (it.isOk) {
                doAliPay(it.data?.orderString)
            } else {
                showToast(it.msg)
            }
        })
        // Follows the same pattern for WeChat. The whole order object is passed on because PayReq
        // is filled field by field.
        wxPayViewModel.observe(this, Observer {
            dismissLoading()
            if (it.isOk) {
                doWxPay(it.data)
            } else {
                showToast(it.msg)
            }
        })
    }

    private fun doWxPay(data: WxOrderBean?) {
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp("WX_APP_ID_PLACEHOLDER")
        // The request is sent from a new thread. The WeChat outcome never goes through mHandler;
        // only the Alipay path posts to it.
        Thread(Runnable {
            val req = PayReq().apply {
                appId = "WX_APP_ID_PLACEHOLDER"
                partnerId = data?.partnerid
                prepayId = data?.prepayid
                packageValue = data?.packageValue
                nonceStr = data?.noncestr
                timeStamp = data?.timestamp
                sign = data?.sign
                // Carries the course id along with the payment request.
                extData = video?.objectId
            }
            api.sendReq(req)
        }).start()
    }

    private fun doAliPay(orderString: String?) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its result map
        // is sent to mHandler and handled on the thread that built the handler, which is the
        // thread that constructed this activity.
        val payRunnable = Runnable {
            val alipay = PayTask(this@BuyCourseActivity)
            val result = alipay.payV2(orderString, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        Thread(payRunnable).start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.btn_pay -> {
                pay()
            }
        }
    }

    private fun pay() {
        // Alipay is used only when its radio button is checked. Any other state falls back to
        // WeChat.
        if (findViewById<RadioButton>(R.id.rb_alipay).isChecked) {
            //支付宝支付
            getAliPayOrderString()
        } else {
            getWxPayData()
        }
        // Shown after the request starts. Both observers in initViewModel dismiss it on success or
        // failure.
        showLoading()
    }

    private fun getWxPayData() {
        // The WeChat body adds the device IP as a sixth argument. The two nulls are passed the
        // same way for both channels.
        val body = GetPayDataBody(
            video?.objectId,
            video?.objectType,
            null,
            null,
            video?.coursePrice,
            DeviceUtils.getIpAddress()
        )
        wxPayViewModel.getOrderBean(body)
    }

    private fun getAliPayOrderString() {
        val body = GetPayDataBody(
            video?.objectId,
            video?.objectType,
            null,
            null,
            video?.coursePrice
        )
        aliPayViewModel.getOrderString(body)
    }

    private val mHandler = object : Handler() {
        override  fun handleMessage(msg: Message) {
            // The SDK delivers its result as a string map, and PayResult exposes resultStatus and
            // result from it.
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            val resultInfo: String = payResult.result // 同步返回需要验证的信息
            val resultStatus: String = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            when (resultStatus) {
                "9000" -> {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showToast("支付成功")
                    // Only the 9000 branch posts the success event, and only when the course id is
                    // non-null. Every other status just shows a toast.
                    video?.objectId?.run {
                        Bus.post(PaySuccessEvent(this))
                    }
                }
                "8000" -> {
                    // 正在处理中，最终支付状态以异步通知为准
                    showToast("正在处理中")
                }
                "4000" -> {
                    // 该笔订单支付失败
                    showToast("订单支付失败")
                }
                "5000" -> {
                    // 重复请求
                    showToast("重复请求")
                }
                "6001" -> {
                    // 用户中途取消
                    showToast("用户中途取消")
                }
                "6002" -> {
                    // 网络连接出错
                    showToast("网络连接出错")
                }
                "6004" -> {
                    // 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                    showToast("支付结果未知")
                }
                else -> {
                    // 其他值就可以判断为支付失败
                    showToast("支付失败")
                }
            }
        }
    }

    /**
     * Receives the event posted from mHandler, so a 9000 Alipay status closes this screen.
     */
    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        finish()
    }
}
