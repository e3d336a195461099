/*
 * Shows a single discussion post: an activity frame with back and share buttons and a title that
 * names the parent exchange area, and a nested fragment that builds the post's header above its
 * comment list. The activity reads the object id from its intent and passes it into the fragment's
 * arguments. The fragment's inherited base supplies `details` and `rewardUserInfo`, which
 * `initHeader` turns into author info, a clickable "published in" link, body text, view count and
 * thank-you avatars. Video playback is paused when the activity pauses or when a playing player
 * scrolls out of the list, and all players are released on destroy. Event-bus handlers update the
 * thanks area after a payment and the follow button after a follow change elsewhere.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderCommunicateBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.base.PublishedAdapter
import com.obrazo.capitalmanagement.ui.common.CommonDiscussListActivity
import com.obrazo.capitalmanagement.ui.common.dialog.TextCopyPopupWindow
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsFragment
import com.obrazo.capitalmanagement.ui.knowledge.common.PraiseDialog
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_communicate.*

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.zhy.adapter.abslistview.ViewHolder

class DiscussDetailsActivity : BaseKnowledgeDetailsActivity(R.layout.activity_communicate) {
    override val objectType = ObjectType.DISCUSS

    private val detailsViewModel by viewModel<KnowledgeDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        ib_right.setOnClickListener(this)
        // The title stays hidden until the details load, because it only has meaning for posts
        // that sit under a company or a demand.
        tv_invite.visibility = View.GONE
        tv_title.visibility = View.GONE
        ll_collection.visibility = View.GONE
        // Each successful result re-checks the parent type. Only COMPANY or DEMAND parents show
        // "<parentName>交流区"; any other type leaves the title hidden.
        detailsViewModel.observe(this) {
            if (it.isOk) {
                if (it.data?.vo?.parentObjectType == ObjectType.COMPANY || it.data?.vo?.parentObjectType == ObjectType.DEMAND) {
                    tv_title.text = "${it.data?.vo?.parentName}交流区"
                    tv_title.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right -> showShareDialog()
        }
    }

    override fun getKnowledgeDetailsFragment(): Fragment {
        // A missing "objectId" extra becomes an empty string rather than null, so the fragment is
        // always created.
        val objectId = intent.getStringExtra("objectId") ?: ""
        return DiscussDetailsFragment.newInstance(objectId)
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing video while the screen is not in the foreground; playback does not
        // resume on its own.
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super so every player is released even when it is not the one currently
        // playing.
        JZVideoPlayer.releaseAllVideos()
    }

    class DiscussDetailsFragment : BaseKnowledgeDetailsFragment(), View.OnClickListener {
        /**
         * Inflated against the list with attachToRoot false, so the header gets the list's layout
         * params but is added to it by the base fragment, not here.
         */
        private val headerBinding: HeaderCommunicateBinding by lazy {
            DataBindingUtil.inflate<HeaderCommunicateBinding>(LayoutInflater.from(requireContext()), R.layout.header_communicate, recyclerView, false)
        }
        /**
         * Null means the thank-you price list has not been loaded yet; `onClick` uses this to
         * decide between fetching and showing the dialog straight away.
         */
        private var praiseAmountList: List<GoodBean>? = null
        private val goodsListViewModel by viewModel<GoodsListViewModel>()
        /**
         * Backs the avatar grid of users who gave thanks, drawing each avatar from `headImage`.
         */
        private val praiseUserAdapter by lazy { object : BaseListAdapter<KnowledgeDetailsBean.UserInfo>(requireContext(), R.layout.item_circle_photo) {
            override fun convert(holder: ViewHolder?, item: KnowledgeDetailsBean.UserInfo?, position: Int) {
                holder?.getView<SimpleDraweeView>(R.id.sdv_avatar)?.setImageURI(item?.headImage)
            }

            override fun getCount(): Int {
                // Caps the grid at 7 avatars: 10 givers show 7 and 3 givers show 3. Because new
                // givers are inserted at index 0, the newest always appear.
                return if (super.getCount() <= 7) super.getCount() else 7
            }
        } }
        /**
         * Set in `initHeader` from the player's visibility, so the scroll listener does no
         * position work for posts without a video.
         */
        private var hasVideo = false
        private val copyTextCopyPopupWindow by lazy {
            TextCopyPopupWindow(requireContext())
        }

        /**
         * The list's top edge on screen, taken once on first access and then kept. Later moves or
         * resizes of the list are not reflected.
         */
        val parentTop by lazy {
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            location[1]
        }
        /**
         * For example, a top of 200 px and a list height of 1000 px give a bottom of 1200 px.
         */
        val parentBottom by lazy { parentTop + recyclerView.height }

        override fun initView(root: View) {
            super.initView(root)

            // Answers the load started by the praise button. The loading spinner is dismissed in
            // both outcomes, but only a successful load caches the list and opens the dialog. A
            // failure leaves `praiseAmountList` null, so the next tap tries again.
            goodsListViewModel.observe(this) {
                dismissLoading()
                if (it.isOk) {
                    praiseAmountList = it.data
                    showPraiseDialog()
                } else showToast(it.msg)
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 播放中的视频滑出列表时暂停
                    if (hasVideo) {
                        // Acts only when a current player exists and its state equals 5.
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 5) {
                            if (outOfParent(Jzvd.CURRENT_JZVD)) {
                                pauseVideo()
                            }
                        }
                    }
                }
            })
        }

        /**
         * Returns true only when the view lies wholly above or wholly below the list. With
         * parentTop 200, a view at top 100 and 80 px high ends at 180 < 200, so it is out. Any
         * partial overlap counts as inside. A null view counts as out.
         */
        private fun outOfParent(view: View?): Boolean {
            if (view == null) return true
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val top = location[1]
            val bottom = top + view.height
            return top > parentBottom || bottom < parentTop
        }

        /**
         * The listeners and settings are re-applied on every read, but the same inflated root is
         * always returned.
         */
        override val headerView: View get() {
            headerBinding.content.sdvAvatar.setOnClickListener(this)
            headerBinding.content.tvUsername.setOnClickListener(this)
            headerBinding.content.tvFollow.setOnClickListener(this)
            headerBinding.content.tvPrivateChat.setOnClickListener(this)
            headerBinding.content.llFile.setOnClickListener(this)
            headerBinding.tvPraise.setOnClickListener(this)
            headerBinding.content.tvContent.setNeedExpend(false)
            // Together with `setNeedExpend(false)`, these calls configure the body text view's own
            // expand and click handling before the gesture listener is layered on top.
            headerBinding.content.tvContent.setDontConsumeNonUrlClicks(false)
            // Each detector callback except long press returns false. The touch listener only
            // returns what the detector reports, so the text view's own touch handling, such as
            // link clicks, still runs.
            headerBinding.content.tvContent.setOnTouchListener(object :
                    View.OnTouchListener {
                val detector = GestureDetector(headerBinding.content.tvContent.context, object : GestureDetector.OnGestureListener,
                        GestureDetector.OnDoubleTapListener {
                    override fun onShowPress(e: MotionEvent?) {}

                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        return false
                    }

                    override fun onDown(e: MotionEvent?): Boolean {
                        return false
                    }

                    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                        return false
                    }

                    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                        return false
                    }

                    override fun onLongPress(e: MotionEvent?) {
                        // Opens the copy popup with the whole body text at the press point,
                        // falling back to 0 for a missing coordinate.
                        copyTextCopyPopupWindow.show(headerBinding.content.tvContent.text.toString(), headerBinding.content.tvContent, e?.x?.toInt()
                                ?: 0, e?.y?.toInt() ?: 0)
                    }

                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                        return false
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                        return false
                    }
                })

                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return detector.onTouchEvent(event)
                }
            })
            // Sets a fixed 28 dp line height for the body, converted to pixels.
            headerBinding.content.tvContent.setLineHeight(dp2Px(requireContext(), 28f))
            headerBinding.tvCommentTitle.text = "评论区"
            return headerBinding.root
        }

        override fun initHeader(data: KnowledgeDetailsBean.Vo?) {
            // LinkMovementMethod is what lets the ClickableSpan below receive taps, and the
            // transparent highlight hides the press colour.
            headerBinding.tvPublishFrom.movementMethod = LinkMovementMethod.getInstance()
            headerBinding.tvPublishFrom.highlightColor = Color.TRANSPARENT
            // The row is made visible for every parent type. Types not matched below keep whatever
            // text the layout already has.
            headerBinding.tvPublishFrom.visibility = View.VISIBLE
            when (data?.parentObjectType) {
                ObjectType.COMPANY, ObjectType.DEMAND -> {
                    // The span starts at the length of the "发布于" prefix (3 chars) and runs to the
                    // end, so only the area name is tappable.
                    val builder = SpannableStringBuilder("发布于${data.parentName}交流区")
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the parent's discussion list, passing consultationId and
                            // parentObjectType from `details` and the area title, name plus code,
                            // author name and user id from `data`.
                            CommonDiscussListActivity.start(requireContext(),
                                    details?.consultationId!!,
                                    details?.parentObjectType!!,
                                    "${data.parentName}交流区",
                                    "${data.parentName} ${data.parentCode}",
                                    data.realName,
                                    null,
                                    data.userId)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
                            // 去掉Link默认的下划线效果
                            ds.isUnderlineText = false
                        }
                    }, "发布于".length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    headerBinding.tvPublishFrom.text = builder
                    // Only COMPANY and DEMAND parents set the publish hint; type 22 leaves it
                    // unchanged.
                    headerBinding.tvPublishHint.setText(R.string.common_discuss_publish_hint)
                }

                // Links the prefix-free part "引资交流" to CommunicateDetailsActivity for the post's
                // consultationId.
                22 -> {
                    val builder = SpannableStringBuilder("发布于引资交流")
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(CommunicateDetailsActivity.getCallingIntent(requireContext(),
                                    details?.consultationId!!))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
                            // 去掉Link默认的下划线效果
                            ds.isUnderlineText = false
                        }
                    }, "发布于".length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    headerBinding.tvPublishFrom.text = builder
                }
            }

            details?.obtainUserPublishedBean()?.let {
                // Reuses the list adapter's binding logic on the header root, which fills the
                // shared `content` views such as avatar, body and player.
                val adapter = PublishedAdapter(null, null, null, null)
                adapter.setUp(BaseViewHolder(headerBinding.root), it)
                // Read after `setUp`, so it reflects whether binding showed the player for this
                // post.
                hasVideo = headerBinding.content.player.visibility == View.VISIBLE
            }

            details?.let {
                // Only posts with linked companies get their body replaced by `answer` with
                // company links applied; otherwise the text bound by the adapter stays.
                if (it.companies?.isNotEmpty() == true) {
                    val builder = SpannableStringBuilder(it.answer)
                    builder.dealCompanyLink(it.companies!!, requireContext())
                    headerBinding.content.tvContent.text = builder
                }
                headerBinding.tvPublishDate.text = it.createTime
                headerBinding.tvViewCount.text = "阅读 ${it.viewCount}"
                // The thank button shows only when allowTip is 1. `showPraiseUserLayout` may later
                // make it visible again but disabled.
                headerBinding.tvPraise.visibility = if (it.allowTip == 1) View.VISIBLE else View.GONE
            }


            rewardUserInfo?.let {
                // Only a non-empty total other than "0" shows the thanks area. For example, "0" or
                // an empty value keeps it hidden.
                if (!isEmpty(it.totalRewards) && it.totalRewards != "0") {
                    showPraiseUserLayout()
                }
            }
        }

        @IfLogin
        private fun privateChat() {
            details?.let {
                // Opens a private IM conversation with the author, flagging whether the author is
                // an expert.
                IMManager.startConversation(context, Conversation.ConversationType.PRIVATE,
                        it.userId, it.realName, it.isExpert == 1)
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.sdv_avatar, R.id.tv_username -> {
                    details?.let { startActivity(UserCenterActivity.getCallingIntent(requireContext(), it.userId)) }
                }

                R.id.tv_follow -> follow()

                R.id.ll_file -> openFile()

                R.id.tv_private_chat -> privateChat()

                // Authors cannot thank themselves. Otherwise the first tap fetches PRAISE goods
                // and the dialog opens from the observer once they arrive; later taps reuse the
                // cached list.
                R.id.tv_praise -> ifLogin {
                    if (App.userId == details?.userId) {
                        showToast("不能给自己答谢哦")
                        return@ifLogin
                    }
                    if (praiseAmountList == null) {
                        showLoading()
                        goodsListViewModel.getGoodsList(GoodsType.PRAISE)
                    } else showPraiseDialog()
                }
            }
        }

        /**
         * Shows the total count and the avatar grid, and can be called again to refresh both after
         * a new payment.
         */
        private fun showPraiseUserLayout() {
            headerBinding.tvPraiseCount.visibility = View.VISIBLE
            headerBinding.gvAvatars.visibility = View.VISIBLE
            headerBinding.divider.visibility = View.VISIBLE
            headerBinding.tvPraiseCount.text = "共获${rewardUserInfo?.totalRewards}次答谢"
            praiseUserAdapter.setItems(rewardUserInfo?.userInfos)
            headerBinding.gvAvatars.adapter = praiseUserAdapter
            // The position indexes the full `userInfos` list; with the 7-item cap it only reaches
            // the first seven entries.
            headerBinding.gvAvatars.setOnItemClickListener { p, v, position, id ->
                startActivity(UserCenterActivity.getCallingIntent(requireContext(), rewardUserInfo!!.userInfos!![position].userId))
            }
            headerBinding.tvPraise.visibility = View.VISIBLE
            // The thank button is shown once anyone has given thanks, but only clickable when
            // tipping is allowed.
            headerBinding.tvPraise.isEnabled = details?.allowTip == 1
        }

        fun showPraiseDialog() {
            details?.let {
                // Passes the cached price list cast to ArrayList, so it should only be called once
                // `praiseAmountList` has been loaded.
                PraiseDialog.newInstance(it.id, it.objectType, it.realName, it.headImage, praiseAmountList as ArrayList<GoodBean>)
                        .show(childFragmentManager, "PRAISE")
            }
        }

        @Subscribe
        fun onPaySuccess(event: PaySuccessEvent) {
            // Ignores payments for any other post; both the id and the object type must match.
            if (event.objectId != details?.id || event.objectType != details?.objectType) return
            val userInfo = KnowledgeDetailsBean.UserInfo(headImage = App.userAvatar, realName = App.userName, userId = App.userId)
            if (rewardUserInfo == null) {
                // The first thanks creates the record with a total of "1" and the current user as
                // its only avatar.
                rewardUserInfo = KnowledgeDetailsBean.RewardUserInfo(totalRewards = "1", userInfos = mutableListOf(userInfo))
                showPraiseUserLayout()
            } else {
                rewardUserInfo?.let {
                    // Integer totals go up by one: "4" becomes "5". A total containing "." is kept
                    // as is, and a non-numeric one becomes "1".
                    it.totalRewards = if (it.totalRewards?.contains(".") == true) it.totalRewards else (((it.totalRewards?.toLongOrNull()
                            ?: 0L) + 1).toString())
                    if (it.userInfos == null)
                        it.userInfos = mutableListOf(userInfo)
                    else {
                        (it.userInfos as MutableList<KnowledgeDetailsBean.UserInfo>?)?.add(0, userInfo)
                    }
                    showPraiseUserLayout()
                }
            }
        }

        @Subscribe
        fun onFollow(event: OnFollowedChangedEvent) {
            if (event.userId != null && event.userId == details?.userId) {
                // A null follow state is treated as followed (1); the button's selected state and
                // label then follow `isFocused`.
                details?.let { it.isFocused = event.isFollow ?: 1 }
                headerBinding.content.tvFollow.isSelected = details?.isFocused == 1
                headerBinding.content.tvFollow.text = getString(if (details?.isFocused == 1) R.string.followed else R.string.add_follow)
            }
        }

        companion object {
            fun newInstance(objectId: String): DiscussDetailsFragment {
                val args = Bundle()
                args.putString("objectId", objectId)
                // Sets the "type" argument to DISCUSS next to the id.
                args.putInt("type", ObjectType.DISCUSS)
                val fragment = DiscussDetailsFragment()
                fragment.arguments = args
                return fragment
            }
        }
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String, isClickComment: Boolean = false): Intent {
            val callingIntent = Intent(context, DiscussDetailsActivity::class.java)
            callingIntent.putExtra("objectId", objectId)
            callingIntent.putExtra("isClickComment", isClickComment)
            return callingIntent
        }
    }
}
