/*
 * Shows the discussion list for one object and lets the user post a comment or open a contact
 * dialog. Launch parameters travel as intent extras, and the nested list fragment reads its query
 * keys straight from the host activity's intent. The fragment loads the praise goods list once
 * when its views are set up. Praise clicks wait until that list has arrived. An answer event from
 * the event bus reloads the list when its question id matches this screen's object.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnswerSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.ContactSecretaryDialog
import com.obrazo.capitalmanagement.ui.knowledge.DiscussDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PraiseDialog
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.DiscussListViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.DrawableTextView
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 通用组件的：问问题列表
 */
class CommonDiscussListActivity : BaseActivity(R.layout.activity_common_discuss_list),
    View.OnClickListener {
    companion object {
        /**
         * The contact arguments are stored under the keys "userName", "userPhone" and "userId".
         * consultation() reads those same keys, so renaming a key on one side leaves the dialog
         * fields null.
         */
        fun getCallingIntent(
            context: Context,
            objectId: String, //对象id
            parentObjectType: Int, // 对象类型
            title: String, // 标题
            stockBrief: String,
            contactName: String?, //联系人
            contactPhoneNumber: String?, // 联系人电话号码
            contactUserId: String? // 联系人userId
        ): Intent {
            return Intent(context, CommonDiscussListActivity::class.java).apply {
                putExtra("objectId", objectId)
                putExtra("parentObjectType", parentObjectType)
                putExtra("title", title)
                putExtra("stockBrief", stockBrief)
                putExtra("userName", contactName)
                putExtra("userPhone", contactPhoneNumber)
                putExtra("userId", contactUserId)
            }
        }

        /**
         * Builds the intent through getCallingIntent, so both entry points always put the same
         * extras under the same keys.
         */
        fun start(
            context: Context,
            objectId: String, //对象id
            parentObjectType: Int, // 对象类型
            title: String, // 标题
            stockBrief: String,
            contactName: String?, //联系人
            contactPhoneNumber: String?, // 联系人电话号码
            contactUserId: String? // 联系人userId
        ) {
            context.startActivity(
                getCallingIntent(
                    context = context,
                    objectId = objectId,
                    parentObjectType = parentObjectType,
                    title = title,
                    stockBrief = stockBrief,
                    contactName = contactName,
                    contactPhoneNumber = contactPhoneNumber,
                    contactUserId = contactUserId
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_consultation).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // On recreation the fragment manager restores the existing fragment by itself, so adding
        // one here only on first creation prevents a second list from stacking in the container.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    CommunicateListFragment()
                ).commit()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.ll_comment -> { //评论
                comment()
            }
            R.id.tv_consultation -> { // 咨询
                consultation()
            }
        }
    }

    @IfLogin
    private fun comment() {
        // A missing "parentObjectType" extra becomes 0 here, which matches the default the
        // fragment uses when it queries the list.
        PublishKnowledgeActivity.start(
            context = this,
            objectType = ObjectType.DISCUSS,
            questionId = intent.getStringExtra("objectId"),
            parentObjectType = intent.getIntExtra("parentObjectType", 0),
            stockBrief = intent.getStringExtra("stockBrief")
        )
    }

    private fun consultation() {
        // The contact fields come from nullable launch arguments, so the dialog may receive null
        // name, id or phone values. They are set before show() so the dialog has them when it is
        // displayed.
        val contactDialog = ContactSecretaryDialog()
        contactDialog.userName = intent.getStringExtra("userName")
        contactDialog.userId = intent.getStringExtra("userId")
        contactDialog.phoneNumber = intent.getStringExtra("userPhone")
        contactDialog.show(supportFragmentManager, "CONTACT")
    }

    class CommunicateListFragment : BasePublishedListFragment() {
        private val goodsListViewModel by viewModel<GoodsListViewModel>()
        private val discussListViewModel by viewModel<DiscussListViewModel>()
        /**
         * Read lazily from the host activity's intent rather than from fragment arguments. If no
         * activity is attached on first access, null is cached for the fragment's lifetime and
         * getData() never loads anything.
         */
        private val objectId: String? by lazy {
            activity?.intent?.getStringExtra("objectId")
        }

        /**
         * Null only when no activity is attached on first access. A missing extra yields 0
         * instead.
         */
        private val parentObjectType: Int? by lazy {
            activity?.intent?.getIntExtra("parentObjectType", 0)
        }

        //点赞列表 dialog需要的
        var praiseAmountList: List<GoodBean>? = null

        override fun initView(view: View) {
            super.initView(view)
            // Opening the details screen uses only the clicked item's id.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = this.adapter.getItem(position)
                startActivity(
                    DiscussDetailsActivity.getCallingIntent(
                        requireContext(),
                        item.id
                    )
                )
            }
            adapter.addChildClickViewIds(R.id.tv_praise)
            // The checks run in order: login first, then a block on praising one's own item, then
            // a check that the praise list has loaded. Only an item owned by someone else, with
            // loaded goods, reaches the dialog.
            adapter.addOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_praise) {
                    ifLogin {
                        val item = this.adapter.getItem(position)
                        if (App.userId == item.userId) {
                            "不能给自己答谢哦".showToast()
                        } else {
                            if (praiseAmountList == null) {
                                "数据加载中，请稍后再试".showToast()
                            } else {
                                showPraiseDialog(item)
                            }
                        }
                    }
                }
            }
            discussListViewModel.observe(this) {
                handleResult(it)
            }
            //点赞数据
            goodsListViewModel.observe(this) {
                // The loading indicator is dismissed on success and on failure alike, so a failed
                // request cannot leave it showing.
                dismissLoading()
                if (it.isOk()) {
                    praiseAmountList = it.data
                } else {
                    it.msg.showToast()
                }
            }
            // The goods list is requested once per initView, separately from list paging.
            // Refreshes and page loads do not fetch it again.
            goodsListViewModel.getGoodsList(GoodsType.PRAISE)
        }

        /**
         * pageIndex comes from the base list fragment. With no objectId the call does nothing, so
         * the list stays empty.
         */
        override fun getData() {
            if (objectId != null) {
                discussListViewModel.getList(objectId!!, pageIndex, parentObjectType)
            }
        }

        override fun getItemDecoration(): RecyclerView.ItemDecoration {
            // Gaps of dp8 separate the items, with no divider drawn after the last one.
            return LinearSpaceItemDecoration(dp8, showLastDivider = false)
        }

        /**
         * 点赞
         */
        fun showPraiseDialog(item: UserPublishedBean) {
            // A null realName is passed as an empty string. The goods list is passed as loaded by
            // the view model.
            val dialog = PraiseDialog.newInstance(
                item.id,
                item.objectType,
                item.realName ?: "",
                item.headImage,
                praiseAmountList as ArrayList<GoodBean>
            )
            dialog.show(childFragmentManager, "PRAISE")
        }

        @Subscribe
        fun onAnswer(event: AnswerSuccessEvent) {
            // Only answers to this screen's own question trigger a reload. Events for other
            // questions are ignored.
            if (objectId != null && objectId!! == event.questionId) {
                // Any background resource on the list is cleared before the reload starts.
                recyclerView.setBackgroundResource(0)
                refresh()
            }
        }

        @Subscribe
        fun onModify(event: OnModifyPublishedContextEvent) {

        }
    }
}
