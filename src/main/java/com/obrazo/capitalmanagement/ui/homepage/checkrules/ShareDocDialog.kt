/*
 * Bottom-style dialog that shares a DocumentBean to one of five ShareSDK platforms. A tap records
 * the chosen platform name, and on first use asks the view model for share data keyed by the
 * document's realFileId. The observer then builds a ShareManger from that data, the file name and
 * issue sign, and shares to the recorded platform. Later taps reuse the cached ShareManger with no
 * new request. The dialog is also the PlatformActionListener, so it reacts to the outcome of each
 * share.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.utlis.ShareManger
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.ShareDocViewModel
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.logger.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareDocDialog : BaseDialogFragment(), View.OnClickListener, PlatformActionListener {

    /**
     * Assigned by the caller before showing; if it is null, null name, sign and file id are passed
     * on.
     */
    var docData: DocumentBean? = null

    private val shareViewModel by viewModel<ShareDocViewModel>()

    /**
     * Created on the first successful share-data response and reused for every later platform tap.
     */
    private var shareManger: ShareManger? = null

    /**
     * Remembers the last tapped platform so the observer, which runs after the request returns,
     * knows where to share.
     */
    private var platformName: String = Wechat.NAME

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        v?.findViewById<TextView>(R.id.tv_wechat)?.setOnClickListener(this)
        v?.findViewById<TextView>(R.id.tv_wechat_moments)?.setOnClickListener(this)
        v?.findViewById<TextView>(R.id.tv_qq)?.setOnClickListener(this)
        v?.findViewById<TextView>(R.id.tv_qzone)?.setOnClickListener(this)
        v?.findViewById<TextView>(R.id.tv_sina_weibo)?.setOnClickListener(this)
        // The cancel id comes from the io.rong.sight resources, and onClick matches that same id.
        v?.findViewById<TextView>(io.rong.sight.R.id.tv_cancel)?.setOnClickListener(this)

        shareViewModel.observe(this) {
            if (it.isOk) {

                shareManger = ShareManger(
                    docData?.fileName,
                    docData?.issueSign,
                    it.data,
                    BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher),
                    this
                )

                shareManger?.share(platformName)

            } else {
                // On failure the manager stays null, so the next tap requests the share data
                // again.
                showToast(it.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_wechat -> {
                share(Wechat.NAME)
            }
            R.id.tv_wechat_moments -> {
                share(WechatMoments.NAME)
            }
            R.id.tv_qq -> {
                share(QQ.NAME)
            }
            R.id.tv_qzone -> {

                share(QZone.NAME)
            }
            R.id.tv_sina_weibo -> {

                share(SinaWeibo.NAME)
            }
            io.rong.sight.R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    private fun share(platformName: String) {
        // Must be set before the request, because the observer reads platformName once the data
        // arrives.
        this.platformName = platformName
        if (shareManger == null) {
            shareViewModel.getShareData(docData?.realFileId)
        } else {
            shareManger?.share(platformName)
        }
    }

    /**
     * Only a completed share dismisses the dialog; errors and cancels leave it open so the user
     * can try again or pick another platform.
     */
    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
        showToast(R.string.share_success)
        dismiss()
    }

    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        // Logs the action code and the stack trace before telling the user.
        Logger.d(action.toString())
        t?.printStackTrace()
        showToast(R.string.share_error)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        showToast(R.string.share_cancel)
    }


    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_share_doc
    }

    override fun isBottomStyle(): Boolean {
        return true
    }
}
