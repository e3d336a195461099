/*
 * Bottom sheet that shares either a user profile or a published video to one of five platforms,
 * and can block or unblock a shown user. The first share tap asks ShareViewModel for a share URL.
 * Its observer then builds a ShareManger, with this dialog as the PlatformActionListener, and
 * shares to the platform stored in platformName. Later taps reuse that ShareManger. Block taps go
 * through BlockViewModel, whose observer flips blackStatus, updates the label and posts a
 * BlockEvent. Set userInfo or videoBean before initView runs.
 */
package com.obrazo.capitalmanagement.ui.common

import android.os.Bundle
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.databinding.DialogShareAndMoreOperatingBinding
import com.obrazo.capitalmanagement.network.body.GetShareUrlBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.network.model.UserInfoBean
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment
import com.obrazo.capitalmanagement.utlis.ShareManger
import com.obrazo.capitalmanagement.viewmodel.common.ShareViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BlockViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.logger.Logger

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShareAndMoreOperatingDialog : BaseBindingDialogFragment<DialogShareAndMoreOperatingBinding>(), PlatformActionListener {

    var userInfo: UserInfoBean? = null
    var videoBean: PublishedVideoBean? = null
    private var shareManger: ShareManger? = null
    /**
     * Holds the tapped platform while the URL request is pending, because the observer that shares
     * runs later.
     */
    private var platformName = Wechat.NAME


    private val shareViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ShareViewModel>()
    }
    private val blockViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BlockViewModel>()
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_share_and_more_operating
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)

        binding.presenter = Presenter()
        // The block entry appears only for a user. A blackStatus of 1 shows the cancel-block text,
        // and any other value, including null, shows block.
        binding.showBlock = userInfo != null
        if (userInfo != null) {
            binding.tvBlock.setText(if (userInfo?.blackStatus != 1) R.string.block else R.string.cancel_block)
        }

        shareViewModel.observe(this) { result ->
            if (!result.isOk()) {
                showToast(result.msg)
                return@observe
            }

            userInfo?.let { user ->
                shareManger = ShareManger(user.realName, user.profile, result.data?.url, user.headImage, this)
                shareManger?.share(platformName)
            }

            // If userInfo and videoBean are both set, both branches run and the video manager
            // replaces the user one. A video's title falls back to realName when serviceDetails is
            // null, and tagName "a" with serviceTypeName "b" gives the text "#ab".
            videoBean?.let { video ->
                shareManger = ShareManger(video.serviceDetails ?: video.realName, "#${video.tagName}${video.serviceTypeName}", result.data?.url, video.coverPhoto, this)
                shareManger?.share(platformName)
            }
        }
        blockViewModel.observe(this) { result ->
            showToast(result.msg)
            if (result.isOk()) {
                userInfo?.let { user ->
                    user.blackStatus = if (user.blackStatus != 1) 1 else 2
                }
                binding.tvBlock.setText(if (userInfo?.blackStatus != 1) R.string.block else R.string.cancel_block)

                // Posts the new status on Bus so other screens can update.
                Bus.post(BlockEvent(userInfo?.userId, userInfo?.blackStatus))
            }
        }
    }

    private fun share(platName: String) {
        platformName = platName
        // The URL is fetched once per dialog. After that, only the platform changes.
        if (shareManger == null) {
            shareViewModel.getShareUrl(if (videoBean != null) {
                // objectId goes in the third argument when objectType is 1, in the fourth when it
                // is 2, and neither otherwise.
                GetShareUrlBody(videoBean?.userId, videoBean?.modelType, if (videoBean?.objectType == 1) videoBean?.objectId else null
                        ,if (videoBean?.objectType == 2) videoBean?.objectId else null)
            } else {
                GetShareUrlBody(userInfo?.userId, userInfo?.modelType)
            })
        } else {
            shareManger?.share(platName)
        }
    }

    /**
     * Only a completed share closes the dialog. Errors and cancels just show a toast, so another
     * platform can be tried.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        showToast(R.string.share_success)
        dismiss()
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        Logger.d("$action")
        throwable?.printStackTrace()
        showToast(R.string.share_error)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        showToast(R.string.share_cancel)
    }

    inner class Presenter : ClickPresenter {

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.cv_wechat -> {
                    share(Wechat.NAME)
                }
                R.id.cv_wechat_moment -> {
                    share(WechatMoments.NAME)
                }
                R.id.cv_qq -> {
                    share(QQ.NAME)
                }
                R.id.cv_qzone -> {
                    share(QZone.NAME)
                }
                R.id.cv_sina -> {
                    share(SinaWeibo.NAME)
                }
                R.id.tv_block -> {
                    block()
                }
            }
        }
    }

    private fun block() {
        userInfo?.let {
            // Asks for the opposite status: 1 requests 2, and anything else requests 1. The label
            // changes only once the observer sees success. userId must not be null here.
            blockViewModel.block(it.userId!!, if (it.blackStatus == 1) 2 else 1)
        }
    }
}
