/*
 * Shows the details screen for one communicate-type knowledge item, with its content as a list
 * header and its discussion replies as the rows below. The activity handles back, share and
 * invite, hides the comment bar, and turns comment() into publishing a DISCUSS reply. The nested
 * fragment reads objectId from the host activity's intent. It loads the details through a view
 * model shared with the activity, along with paged replies and the tip amounts. Event-bus handlers
 * keep the header's follow state, reward list, reply count and scroll position in step with
 * actions taken elsewhere.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnswerSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2CommentAreaEvent
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.dealPhoneLink
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.isNumber
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderCommunicateBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.TextCopyPopupWindow
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PraiseDialog
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.utlis.openDocFile
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.DiscussListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunicateDetailsActivity :
    BaseKnowledgeDetailsActivity(
        R.layout.activity_communicate
    ) {

    /**
     * Read lazily from the launching intent and null when no invite was passed; it is only
     * forwarded to the reply publisher in comment().
     */
    private val inviteId by lazy {
        intent.getStringExtra("inviteId")
    }

    /**
     * The fragment returned here holds the whole scrolling body, meaning both the detail header
     * and the reply list.
     */
    override fun getKnowledgeDetailsFragment(): Fragment = CommunicateListFragment()

    override val objectType = ObjectType.COMMUNICATE

    /**
     * The activity itself is the click listener for the back, share and invite buttons, so onClick
     * must handle each of these ids. The comment bar is hidden on this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_right)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invite)
            .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_comment)
            .visibility = View.GONE
        findViewById<TextView>(R.id.tv_comment).hint = "参与交流，谈谈你的看法..."
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right-> showShareDialog()
            // The invite screen opens only behind the ifLogin check.
            R.id.tv_invite -> ifLogin {
                startActivity(
                    MyScreenActivity.getCallingIntent(
                        this,
                        MyScreenActivity.INVITE
                    )
                )
            }
        }
    }

    /**
     * Does nothing until details has loaded. The item's id is sent as questionId, so the new
     * DISCUSS reply is attached to this item.
     */
    @IfLogin
    override fun comment() {
        this@CommunicateDetailsActivity.let {
            details?.let { bean ->
                val intent = PublishKnowledgeActivity.getCallingIntent(
                    it,
                    ObjectType.DISCUSS,
                    questionId = bean.id,
                    inviteId = inviteId
                )
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground.
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player when the screen goes away, not just the ones this screen uses.
        JZVideoPlayer.releaseAllVideos()
    }

    companion object {
        /**
         * The extra keys must match what is read back: "inviteId" by the activity and "objectId"
         * by the fragment. If objectId is missing, the fragment loads nothing. isClickComment is
         * not read in this class.
         */
        @JvmStatic
        fun getCallingIntent(
            context: Context,
            objectId: String,
            inviteId: String? = null,
            isClickComment: Boolean = false
        ): Intent {
            val intent = Intent(context, CommunicateDetailsActivity::class.java)
            intent.putExtra("objectId", objectId)
            intent.putExtra("inviteId", inviteId)
            intent.putExtra("isClickComment", isClickComment)
            return intent
        }
    }

    /**
     * Reply list with the item's details as its header. Pages come from getData, and the header is
     * rebuilt on each successful details response.
     */
    class CommunicateListFragment : BasePublishedListFragment(), View.OnClickListener {
        /**
         * Comes from the host activity's intent. It is null when the fragment is detached or the
         * extra is absent, and in both cases getData makes no request.
         */
        private val objectId by lazy {
            activity?.intent?.getStringExtra("objectId")
        }

        /**
         * Inflated once, using the RecyclerView only to get layout params without attaching to it.
         * initView then registers it as the adapter's header view.
         */
        private val headerBinding by lazy {
            DataBindingUtil.inflate<HeaderCommunicateBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.header_communicate,
                recyclerView as ViewGroup,
                false
            )
        }

        /**
         * Scoped to the host activity rather than to this fragment, so both work on the same
         * details instance.
         */
        private val detailsViewModel by sharedViewModel<KnowledgeDetailsViewModel>()
        private val discussListViewModel by viewModel<DiscussListViewModel>()
        private val goodsListViewModel by viewModel<GoodsListViewModel>()

        /**
         * Stays null until the goods request succeeds. praise() refuses to open the dialog while
         * it is null.
         */
        private var praiseAmountList: List<GoodBean>? = null

        /**
         * Replaced on every successful details response. Click handlers that read it do nothing
         * while it is still null.
         */
        private var details: KnowledgeDetailsBean.Vo? = null
        private var rewardUserInfo: KnowledgeDetailsBean.RewardUserInfo? = null

        private val copyTextCopyPopupWindow: TextCopyPopupWindow by lazy {
            TextCopyPopupWindow(requireContext())
        }

        override fun initView(view: View) {
            super.initView(view)
            // A row's praise button tips that row's author, not the author of the main item.
            adapter.addChildClickViewIds(R.id.tv_praise)
            adapter.addOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tv_praise -> {
                        val item = adapter.getItem(position)
                        praise(item.userId, item.id, item.objectType, item.realName ?: "", item.headImage)
                    }
                }
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            headerBinding.content.sdvAvatar.setOnClickListener(this)
            headerBinding.content.tvUsername.setOnClickListener(this)
            headerBinding.content.tvFollow.setOnClickListener(this)
            headerBinding.content.llFile.setOnClickListener(this)
            headerBinding.content.tvPrivateChat.setOnClickListener(this)
            headerBinding.tvPraise.setOnClickListener(this)
            headerBinding.content.tvContent.setNeedExpend(false)
            headerBinding.content.tvContent.setDontConsumeNonUrlClicks(false)
            // A long press opens a copy popup at the touch point, falling back to 0,0 when there
            // is no event. The double-tap callbacks return false.
            headerBinding.content.tvContent.setOnTouchListener(
                longPressListener(
                    GestureDetector(
                        headerBinding.content.tvContent.context,
                        object : GestureDetector.SimpleOnGestureListener() {
                            override fun onDoubleTap(e: MotionEvent?): Boolean {
                                return false
                            }

                            override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                                return false
                            }

                            override fun onLongPress(e: MotionEvent?) {
                                copyTextCopyPopupWindow.show(headerBinding.content.tvContent.text.toString(), headerBinding.content.tvContent, e?.x?.toInt() ?: 0, e?.y?.toInt() ?: 0)
                            }

                        }
                    )
                )
            )
            headerBinding.tvCommentTitle.setTypeface(null, Typeface.BOLD)

            (adapter as BaseQuickAdapter<UserPublishedBean, BaseViewHolder>).addHeaderView(
                headerBinding.root
            )

            // The header is bound through adapter.setUp, as if it were an ordinary row, so the
            // shared author and content views are filled the same way rows are.
            detailsViewModel.observe(this) { res ->
                if (res.isOk) {
                    details = res.data?.vo
                    rewardUserInfo = res.data?.rewardUserInfo

                    details?.let { vo ->
                        vo.obtainUserPublishedBean()?.let { bean ->
                            adapter.setUp(BaseViewHolder(headerBinding.root), bean)
                        }
                    }

                    // A non-empty title is wrapped in corner brackets and set in bold ahead of the
                    // description. For example, title "A" with description "B" gives "【A】B" with
                    // the first three characters bold. Phone links, and company links when
                    // companies exist, are applied afterwards.
                    details?.let {
                        val builder: SpannableStringBuilder =
                            SpannableStringBuilder(
                                it.description
                            )
                        if (!it.title.isEmpty()) {
                            val title =
                                "【" + it.title + "】"
                            val builderTitle =
                                SpannableStringBuilder(
                                    title
                                )
                            builderTitle.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                builderTitle.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.insert(
                                0,
                                builderTitle
                            )
                        }
                        builder.dealPhoneLink(requireContext())
                        if (it.companies != null && it.companies.size > 0) {
                            builder.dealCompanyLink(it.companies, requireContext())
                        }
                        headerBinding.content.tvContent.text = builder
                        headerBinding.tvPublishDate.text = "发布于${it.createTime}"
                        headerBinding.tvViewCount.text = "阅读 ${it.viewCount}"
                        // The tip button is shown only when allowTip is 1.
                        headerBinding.tvPraise.visibility = if (it.allowTip == 1) View.VISIBLE else View.GONE
                        headerBinding.tvCommentTitle.text = "交流 · ${it.answerCount}"
                    }

                    // The rewarders block appears only when totalRewards is present and not "0". A
                    // later reload with no rewards does not hide it again.
                    if (rewardUserInfo != null && !rewardUserInfo?.totalRewards.isEmpty() && rewardUserInfo?.totalRewards != "0") {
                        showPraiseUserLayout()
                    }
                }
            }
            // Clears the loading indicator either way, then either keeps the amounts or shows the
            // error message.
            goodsListViewModel.observe(this) { res ->
                dismissLoading()
                if (res.isOk) {
                    praiseAmountList = res.data
                } else {
                    showToast(res.msg)
                }
            }
            // Requested once per initView, not once per page.
            goodsListViewModel.getGoodsList(GoodsType.PRAISE)
            discussListViewModel.observe(this) {
                handleResult(it)
            }
        }

        /**
         * Passes every touch to the detector and returns the detector's result as the listener's
         * consumed flag.
         */
        private fun longPressListener(longPressed: GestureDetector) : View.OnTouchListener {
            return object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return longPressed.onTouchEvent(event)
                }
            }
        }

        /**
         * The tip button is made visible but is enabled only when allowTip is 1. So an item that
         * already has rewards but does not allow tips shows a disabled button.
         */
        private fun showPraiseUserLayout() {
            headerBinding.tvPraiseCount.visibility = View.VISIBLE
            headerBinding.gvAvatars.visibility = View.VISIBLE
            headerBinding.divider.visibility = View.VISIBLE
            headerBinding.tvPraiseCount.text = "共答谢${rewardUserInfo?.totalRewards}次"
            praiseUserAdapter.setItems(rewardUserInfo?.userInfos)
            headerBinding.gvAvatars.adapter = praiseUserAdapter
            // The rewarder list is read at click time, so taps follow the current list after
            // onPaySuccess has inserted entries into it.
            headerBinding.gvAvatars.setOnItemClickListener { _, _, position, _ ->
                startActivity(UserCenterActivity.getCallingIntent(
                    requireContext(),
                    rewardUserInfo!!.userInfos!![position].userId
                ))
            }
            headerBinding.tvPraise.visibility = View.VISIBLE
            headerBinding.tvPraise.isEnabled = details?.allowTip == 1
        }

        private val praiseUserAdapter: BaseListAdapter<KnowledgeDetailsBean.UserInfo> by lazy {
            PraiseUserAdapter(requireContext())
        }

        /**
         * Details are requested only for page 1. This way a refresh reloads the header, while
         * loading more pages fetches replies only.
         */
        override fun getData() {
            objectId?.let {
                if (pageIndex == 1) {
                    detailsViewModel.getDetails(ObjectIdBody(it, ObjectType.COMMUNICATE))
                }
                discussListViewModel.getList(it, pageIndex)
            }
        }

        /**
         * Handles the header's own views, which were registered in initView.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_praise -> details?.let {
                    praise(it.userId, it.id, it.objectType, it.realName ?: "", it.headImage)
                }
                R.id.sdv_avatar, R.id.tv_username -> details?.let {
                    startActivity(
                        UserCenterActivity.getCallingIntent(
                            requireContext(),
                            it.userId
                        )
                    )
                }
                R.id.tv_follow -> follow()
                R.id.ll_file -> {
                    openFile()
                }
                R.id.tv_private_chat -> {
                    privateChat()
                }
            }
        }

        private fun openFile() {
            // Only the first attachment is opened. When a list is null, null is passed for that
            // field.
            details?.let { vo -> requireContext().let { mContext -> openDocFile(mContext, vo.attachmentNames?.get(0), vo.attachmentUrls?.get(0), vo.attachmentSizes?.get(0), childFragmentManager, vo.goodsPrice, vo.objectType) } }
        }

        /**
         * Tipping your own item is blocked by comparing against App.userId. The dialog gets the
         * list cast to ArrayList.
         */
        @IfLogin
        private fun praise(userId: String?, id: String?, objectType: Int, name: String?, headImage: String?) {
            if (App.userId == userId) {
                showToast("不能给自己答谢哦")
            } else {
                if (praiseAmountList == null) {
                    showToast("数据加载中，请稍后再试")
                } else {
                    PraiseDialog.newInstance(id, objectType, name, headImage, praiseAmountList as ArrayList<GoodBean>).show(childFragmentManager, "PRAISE")
                }
            }
        }

        @IfLogin
        private fun follow() {
            details?.let {
                // Sends 2 when the user is already followed (isFocused 1) and 1 otherwise. The
                // local state changes only when the matching OnFollowedChangedEvent reaches
                // onFollow.
                followViewModel.follow(it.userId, if (it.isFocused == 1) 2 else 1)
            }
        }

        @IfLogin
        private fun privateChat() {
            details?.let {
                // Opens a private conversation with the author, flagged as an expert when isExpert
                // is 1.
                IMManager.startConversation(context, Conversation.ConversationType.PRIVATE, it.userId, it.realName, it.isExpert == 1)
            }
        }

        /**
         * answerCount is stored as a string. It is decremented only when it is numeric and above
         * zero, so "5" becomes "4" and the title reads "交流 · 4". A value of "0" or a non-numeric
         * value is left as it is.
         */
        override fun onItemDelete(event: OnPublishedDeleteEvent) {
            super.onItemDelete(event)
            if (details?.answerCount?.isNumber() == true && (details?.answerCount?.toInt() ?: 0) > 0) {
                details?.let {
                    it.answerCount = (it.answerCount?.toInt()?.minus(1)).toString()
                }
                headerBinding.tvCommentTitle.text = "交流 · ${details?.answerCount ?: 0}"
            }
        }

        @Subscribe
        fun scroll2CommentArea(event: Scroll2CommentAreaEvent) {
            // Ignores events unless both the id and the type match this item.
            if (event.objectId == null || event.objectId != details?.id || event.objectType == null || event.objectType != details?.objectType) {
                return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                // Position headerLayoutCount is the first reply row. It is placed one title-height
                // below the top of the list.
                it.scrollToPositionWithOffset(adapter.headerLayoutCount, headerBinding.tvCommentTitle.height)
            }
        }

        /**
         * Tells the base list to pause videos automatically.
         */
        override fun autoPauseVideo() = true

        override fun onFollow(event: OnFollowedChangedEvent) {
            super.onFollow(event)
            // Follow changes for other users are ignored. A null isFollow is treated as 1, meaning
            // followed.
            if (event.userId == null || event.userId != details?.userId) {
                return
            }

            details?.isFocused = event.isFollow ?: 1
            headerBinding.content.tvFollow.isSelected = details?.isFocused == 1
            headerBinding.content.tvFollow.text = getString(if (details?.isFocused == 1) R.string.followed else R.string.add_follow)
        }

        @Subscribe
        fun onPaySuccess(event: PaySuccessEvent) {
            // A payment for this item adds the current user to the front of the rewarder list.
            // When there was no reward info yet, the count starts at "1". Otherwise a whole-number
            // count goes up by one, so "3" becomes "4". A count that contains "." is kept
            // unchanged, and any other unparsable count becomes "1".
            if (event.objectId == details?.id && event.objectType != null && event.objectType == details?.objectType) {
                val bean = KnowledgeDetailsBean.UserInfo(App.userAvatar, App.userName, App.userId)
                if (rewardUserInfo == null) {
                    rewardUserInfo = KnowledgeDetailsBean.RewardUserInfo("1", mutableListOf(bean))
                    showPraiseUserLayout()
                } else {
                    rewardUserInfo?.totalRewards = if (rewardUserInfo?.totalRewards?.contains(".") == true) {
                        rewardUserInfo?.totalRewards ?: ""
                    } else {
                        ((rewardUserInfo?.totalRewards?.toLongOrNull() ?: 0L) + 1).toString()
                    }
                    if (rewardUserInfo?.userInfos == null) {
                        rewardUserInfo?.userInfos = mutableListOf(bean)
                    } else {
                        (rewardUserInfo?.userInfos as MutableList<KnowledgeDetailsBean.UserInfo>?)?.add(0, bean)
                    }

                    showPraiseUserLayout()
                }
            }
        }

        @Subscribe
        fun onModify(event: OnModifyPublishedContextEvent) {
            // Reloads the details only when the edited item is this one. The reply list is not
            // reloaded.
            if (objectId != null && objectId == event.objectId) {
                detailsViewModel.getDetails(ObjectIdBody(objectId!!, ObjectType.COMMUNICATE))
            }
        }

        @Subscribe
        fun onAnswer(event: AnswerSuccessEvent) {
            // A new answer to this item clears the list background and reloads everything from
            // page 1, including the details.
            if (details?.id != null && details?.id == event.questionId) {
                recyclerView.setBackgroundResource(0)
                refresh()
            }
        }

        /**
         * Spaces the rows dp8 apart.
         */
        override fun getItemDecoration(): RecyclerView.ItemDecoration =
            LinearSpaceItemDecoration(
                dp8
            )

    }
}
