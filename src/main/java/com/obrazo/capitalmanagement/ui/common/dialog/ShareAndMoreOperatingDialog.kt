/*
 * Shows a bottom sheet that shares an object to an in-app forward target or to social platforms
 * through ShareSDK, and for non-share-only use also offers edit, delete, block and report actions.
 * Arguments from newInstance or shareAppInstance set the mode, which decides both the visible
 * actions and the icon list, including whether the first icon stays. Tapping a platform usually
 * asks ShareViewModel for share data first. Its observer then builds a cached ShareManger, and
 * this dialog receives the platform's callbacks as its listener. Results of the view-model
 * requests and of forwarding are announced on the Bus, and a successful delete or forward closes
 * the dialog.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.ForwardSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.OnShareEvent
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.GetShareUrlBody
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishProjectActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.message.ReportUserActivity
import com.obrazo.capitalmanagement.ui.message.forward.ForwardActivity
import com.obrazo.capitalmanagement.ui.mine.TakeOrderActivity
import com.obrazo.capitalmanagement.utlis.ShareManger
import com.obrazo.capitalmanagement.viewmodel.common.ShareViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BlockViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DeleteMyPublishViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import io.rong.imlib.model.MessageContent
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 更多操作
 */
class ShareAndMoreOperatingDialog : BaseDialogFragment(), PlatformActionListener,
    View.OnClickListener {

    /**
     * Type key of the in-app forward entry, which is always built at index 0; the item click
     * handler treats position 0 as forwarding when a message is set.
     */
    val FRIENDS: String = "FRIENDS"

    /**
     * Built lazily so getString runs only once the fragment has a context, and mutable so initView
     * can drop the forward entry before the adapter receives the list.
     */
    private val icons: MutableList<ShareIconBean> by lazy {
        mutableListOf(
            ShareIconBean(
                FRIENDS, R.mipmap.ic_share_friends,
                R.color.colorPrimary, getString(R.string.friends)
            ),
            ShareIconBean(
                Wechat.NAME,
                R.mipmap.ic_share_wechat,
                R.color.wechat_green,
                getString(R.string.wechat)
            ),
            ShareIconBean(
                WechatMoments.NAME, R.mipmap.ic_share_wechat_moment,
                R.color.white, getString(R.string.wechat_moments)
            ),
            ShareIconBean(
                QQ.NAME, R.mipmap.ic_share_qq, R.color.qq_blue,
                getString(R.string.qq_friends)
            ),
            ShareIconBean(
                QZone.NAME, R.mipmap.ic_share_qzone, R.color.qzone_yellow,
                getString(R.string.qq_zone)
            ),
            ShareIconBean(
                SinaWeibo.NAME, R.mipmap.ic_share_sina_weibo, R.color.sina_red,
                getString(R.string.sina_weibo)
            )
        )
    }

    /**
     * Called only when not sharing the app, so in that mode no observers exist and share() builds
     * its ShareManger locally instead.
     */
    private fun initViewModel() {
        shareViewModel.observe(this) { result ->
            if (result.isOk()) {
                // Posted for every successful share-data response, including the one made after
                // forwarding.
                Bus.post(OnShareEvent(objectId, objectType))
                // An empty platformName means the request came from the forward path, so the event
                // is the only result needed.
                if (platformName.isEmpty()) return@observe
                result.data?.let { shareData ->
                    shareData.run {
                        // Cached in shareManger so later platform taps reuse it without another
                        // request; the title falls back to realName when null.
                        shareManger = ShareManger(
                            title ?: realName, description, url, headImageUrl, this@ShareAndMoreOperatingDialog
                        ).apply { share(platformName) }
                    }
                }
            } else {
                showToast(result.msg)
            }
        }
        blockViewModel.observe(this) { result ->
            showToast(result.msg)
            if (result.isOk()) {
                // Flips the local state only after the server accepts it: 1 becomes 2, while 2 or
                // the default -1 becomes 1.
                isBlocked = if (isBlocked == 1) 2 else 1
                tvBlock?.setText(if (isBlocked == 1) R.string.cancel_block else R.string.block)
                // The block target is the user when one was given, otherwise the object id,
                // matching what block() sent.
                Bus.post(BlockEvent(userId ?: objectId, isBlocked))
            }
        }
        deleteViewModel.observe(this) { result ->
            showToast(result.msg)
            if (result.isOk()) {
                Bus.post(OnPublishedDeleteEvent(objectId, objectType))
                dismiss()
            }
        }
    }

    /**
     * Read during initView to decide whether the forward icon stays, so setMessage has to be
     * called before the dialog's view is built.
     */
    var customObjectMessage: CustomObjectMessage? = null
    /**
     * 1 is treated as already blocked, which shows the cancel-block label; newInstance stores -1
     * when no state was passed.
     */
    private var isBlocked: Int? = null
    /**
     * Platform of the latest tap, read by the share-data observer; cleared to "" on the forward
     * path.
     */
    private var platformName = ""
    private var shareManger: ShareManger? = null
    private val shareViewModel: ShareViewModel by viewModel()
    private val blockViewModel: BlockViewModel by viewModel()
    private val deleteViewModel: DeleteMyPublishViewModel by viewModel()
    /**
     * Argument readers are lazy so they read the Bundle on first use, after arguments are set by
     * the factory methods.
     */
    private val singleShare by lazy { arguments?.getBoolean("SINGLE_SHARE", false) ?: false }
    private val isShareApp by lazy { arguments?.getBoolean("SHARE_APP", false) ?: false }
    private val objectId by lazy { arguments?.getString("objectId") }
    private val objectType by lazy { arguments?.getInt("type") }
    private val isIpo by lazy { arguments?.getBoolean("IS_IPO", false) ?: false }
    private val userId by lazy { arguments?.getString("userId") }
    private var ivCollect: ImageView? = null
    private var tvCollect: TextView? = null
    private var tvBlock: TextView? = null

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // Registration lets onForwardSuccess receive events and is undone in onDestroy.
        Bus.register(this)
        isBlocked = arguments?.getInt("IS_BLOCKED")

        tvBlock = v?.findViewById(R.id.tv_block)
        tvCollect = v?.findViewById(R.id.tv_collect)
        ivCollect = v?.findViewById(R.id.iv_collect)
        val rvShare = v?.findViewById<RecyclerView>(R.id.rv_share)
        val llMoreOperating = v?.findViewById<LinearLayout>(R.id.ll_more_operating)
        val llCollect = v?.findViewById<LinearLayout>(R.id.ll_collect)
        val llBlock = v?.findViewById<LinearLayout>(R.id.ll_block)
        val llReport = v?.findViewById<LinearLayout>(R.id.ll_report)
        val llDelete = v?.findViewById<LinearLayout>(R.id.ll_delete)
        val llEdit = v?.findViewById<LinearLayout>(R.id.ll_edit)

        v?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(this)
        llCollect?.setOnClickListener(this)
        llBlock?.setOnClickListener(this)
        llReport?.setOnClickListener(this)
        llDelete?.setOnClickListener(this)
        llEdit?.setOnClickListener(this)

        setSlideCloseBy(v?.findViewById(R.id.iv_touch_bar))

        // Share-only mode shows a five-column grid and hides the action row. Both inner branches
        // drop the forward entry, so it survives only when a message was set and the app itself is
        // not being shared, for example leaving five platform icons in one row.
        if (singleShare) {
            rvShare?.layoutManager = GridLayoutManager(requireContext(), 5)
            llMoreOperating?.visibility = View.GONE
            if (isShareApp) {
                icons.removeAt(0)
            } else if (customObjectMessage == null) {
                icons.removeAt(0)
            }
        } else {
            rvShare?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            llMoreOperating?.visibility = View.VISIBLE
            // On the viewer's own content block and report are hidden, and questions additionally
            // lose the edit action.
            if (App.userId == userId) {
                llBlock?.visibility = View.GONE
                llReport?.visibility = View.GONE
                when (objectType) {
                    ObjectType.QUESTION -> llEdit?.visibility = View.GONE
                }
            } else {
                llDelete?.visibility = View.GONE
                llEdit?.visibility = View.GONE
                // For other users' content only block and report remain; the label reflects the
                // passed-in block state.
                tvBlock?.setText(if (isBlocked == 1) R.string.cancel_block else R.string.block)
            }
        }

        val adapter = object : BaseAdapter<ShareIconBean>(R.layout.item_share_icon, icons) {
            override fun convert(holder: BaseViewHolder, item: ShareIconBean) {
                holder
                    .setImageResource(R.id.iv_icon, item.icon)
                    .setBackgroundResource(R.id.iv_icon, item.backgroundColor)
                    .setText(R.id.tv_icon_name, item.name)
            }
        }.apply {
            // Position 0 forwards only when a message exists; otherwise it falls through to
            // share() with the entry's type.
            setOnItemClickListener { _, _, position ->
                if (customObjectMessage != null && position == 0) {
                    startActivityIfLogin(
                        ForwardActivity.getCallingIntent(
                            requireContext(), customObjectMessage as MessageContent
                        )
                    )
                    // Clearing the platform makes the following share-data request only post
                    // OnShareEvent instead of opening a platform share.
                    platformName = ""
                    shareViewModel.getShareUrl(GetShareUrlBody(objectId, objectType))
                } else {
                    share(getItem(position).type)
                }
            }
        }
        rvShare?.adapter = adapter

        // Observers are registered after the adapter is set, before any user tap can trigger a
        // request.
        if (!isShareApp) initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.ll_report -> report()
            R.id.ll_block -> block()
            R.id.ll_delete -> delete()
            R.id.ll_edit -> edit()
        }
    }

    /**
     * 编辑
     */
    private fun edit() {
        // Each object type opens its own editor with the object id; types not listed open nothing
        // but the dialog still closes.
        when (objectType) {
            ObjectType.QUESTION, ObjectType.ANSWER, ObjectType.VIEWPOINT
            , ObjectType.PLAN, ObjectType.COMMUNICATE, ObjectType.DISCUSS ->
                startActivity(
                    PublishKnowledgeActivity.getEditIntent(requireContext(), objectType, objectId)
                )

            ObjectType.CAPITAL -> startActivity(
                PublishCapitalActivity.getCallingIntent(requireContext(), objectId)
            )

            ObjectType.SERVICE ->
                startActivity(if (isIpo) {
                    PublishServiceActivity.getIpoIntent(requireContext(), objectId)
                } else {
                    PublishServiceActivity.getCallingIntent(requireContext(), objectId)
                })
            ObjectType.DEMAND ->
                startActivity(
                    PublishProjectActivity.getEditIntent(requireContext(), objectId)
                )
            ObjectType.TAKE_ORDERS ->
                startActivity(Intent(requireContext(), TakeOrderActivity::class.java))
        }
        // Runs for every type, so the sheet closes whether or not an editor was started.
        dismiss()
    }

    /**
     * 举报
     */
    @IfLogin
    private fun report() {
        // When userId is null, objectId must be non-null or the assertion throws.
        startActivity(
            ReportUserActivity.getCallingIntent(
                requireContext(), userId ?: objectId!!, objectId, objectType
            )
        )
    }

    /**
     * 拉黑
     */
    @IfLogin
    private fun block() {
        // Sends the opposite of the current state; the local value changes only in the observer
        // after success.
        blockViewModel.block(userId ?: objectId!!, if (isBlocked == 1) 2 else 1)
    }

    /**
     * 删除
     */
    private fun delete() {
        // Deletion runs only from the confirm button, and objectId must be non-null or the
        // assertion throws.
        val dialog = AlertDialogFactory.getInstance(
            activity, "确定删除此内容", "内容删除后将无法恢复，确认删除？", "确定"
        ) { _, _ ->
            deleteViewModel.delete(ObjectIdBody(objectId!!, objectType))
        }
        dialog.show()
    }

    /**
     * 分享
     */
    private fun share(type: String) {
        // Stored before any request so the share-data observer knows which platform to open when
        // the response arrives.
        platformName = type
        // The run block executes when no manager is cached yet, or if its share call yields null.
        shareManger?.share(type) ?: run {
            // App sharing uses fixed text, link and image, so no request is made and no observer
            // is needed.
            if (isShareApp) {
                shareManger = ShareManger(
                    "分享一个应用：示例应用",
                    "示例应用帮助企业引进资本，快来下载使用吧。",
                    "http://www.share-app.example/#/",
                    "https://assets.share-app.example/icon_80.png",
                    this
                ).apply { share(platformName) }
            } else {
                // The observer, not this method, completes the share once the URL arrives.
                shareViewModel.getShareUrl(GetShareUrlBody(objectId, objectType))
            }
        }
    }

    /**
     * 转发消息
     */
    fun setMessage(message: CustomObjectMessage): ShareAndMoreOperatingDialog {
        // Returns the dialog so the call can be chained after newInstance and before showing.
        customObjectMessage = message
        return this
    }

    /**
     * Called by ShareSDK through the manager's listener; success closes the sheet.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        showToast(R.string.share_success)
        dismiss()
    }

    /**
     * The failure is logged and reported to Bugly, and the dialog stays open so another platform
     * can be tried.
     */
    override fun onError(platform: Platform?, action: Int, msg: Throwable?) {
        Logger.d("$action")
        msg?.printStackTrace()
        CrashReport.postCatchedException(msg)
        showToast(R.string.share_error)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        showToast(R.string.share_cancel)
    }

    /**
     * Posted after ForwardActivity finishes forwarding, which closes this sheet as well.
     */
    @Subscribe
    fun onForwardSuccess(e: ForwardSuccessEvent) {
        dismiss()
    }

    override fun getDialogLayoutId() = R.layout.dialog_share_and_more_operating
    override fun isBottomStyle() = true

    companion object {

        /**
         * @param singleShare 仅显示分享功能
         */
        fun newInstance(
            objectId: String, type: Int, userId: String? = null,
            singleShare: Boolean = false, isBlocked: Int? = null, isIpo: Boolean = false
        ): ShareAndMoreOperatingDialog {
            // SHARE_APP is never set here, so these instances always request share data through
            // the view model.
            val args = Bundle()
            args.putString("objectId", objectId)
            args.putInt("type", type)
            args.putString("userId", userId)
            args.putBoolean("SINGLE_SHARE", singleShare)
            args.putInt("IS_BLOCKED", isBlocked ?: -1)
            args.putBoolean("IS_IPO", isIpo)
            return ShareAndMoreOperatingDialog().apply { arguments = args }
        }

        /**
         * No objectId or type is stored, so share() must take the app-sharing branch, which it
         * does because SHARE_APP is true.
         */
        fun shareAppInstance(): ShareAndMoreOperatingDialog {
            val args = Bundle()
            args.putBoolean("SINGLE_SHARE", true)
            args.putBoolean("SHARE_APP", true)
            return ShareAndMoreOperatingDialog().apply { arguments = args }
        }

    }

    /**
     * 分享图标
     */
    class ShareIconBean(
        val type: String, val icon: Int, val backgroundColor: Int, val name: String
    )

}
