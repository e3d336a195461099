/*
 * Shows one paged list of knowledge posts, and the integer type argument picks the source:
 * followed users, recommendations, or a category fetched with a sort order. The type also picks
 * the header, whether the empty-state button or the customer-service button is shown, and which
 * view-model request getData makes. Each result comes back through the viewModel observer, which
 * sets the followed empty-state text before handing the result to handleResult. Bus events for
 * login, logout and scroll-to-top refresh or clear the list, and a change of sort radio button
 * updates sortType and reloads.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ClickRecommendKnowledgeEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.RefreshFollowedListEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionListActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeListViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommonKnowledgeListFragment : BasePublishedListFragment(), View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Read once, on first use. Without arguments it falls back to RECOMMEND, so newInstance should
     * be used to set it.
     */
    private val type by lazy { arguments?.getInt("type") ?: RECOMMEND }
    /**
     * Set by onCheckedChanged to 1 for rb_newest or 3 for rb_recommend, and sent only with
     * getKnowledge requests.
     */
    private var sortType = 1
    private val viewModel by viewModel<KnowledgeListViewModel>()
    private val customCustomServiceViewModel by viewModel<GetCustomServiceViewModel>()

    /**
     * The Q_AND_A header goes into the adapter, so it scrolls with the items. Other categories get
     * a sort header in flFixedHeaderRoot, which stays fixed. FOLLOWED and RECOMMEND get no header.
     */
    override fun initViewBeforeGetData() {
        if (type == Q_AND_A) {
            val questionAnswerView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.header_advisory_sort, recyclerView as ViewGroup, false)
            questionAnswerView.findViewById<TextView>(R.id.tv_ask).setOnClickListener(this)
            questionAnswerView.findViewById<TextView>(R.id.tv_answer).setOnClickListener(this)
            questionAnswerView.findViewById<RadioGroup>(R.id.rg_sort).setOnCheckedChangeListener(this)
            adapter.addHeaderView(questionAnswerView)
        }
        // For example, PLAN (5) matches none of the three types, so it gets the fixed sort header.
        if (type != FOLLOWED && type != RECOMMEND && type != Q_AND_A) {
            val sortView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.header_new_sort, recyclerView as ViewGroup, false)
            sortView.findViewById<RadioGroup>(R.id.rg_sort).setOnCheckedChangeListener(this)
            flFixedHeaderRoot.addView(sortView)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The followed list wires the empty-state button to onClick. Every other type shows the
        // floating button, which asks for the investment customer service.
        if (type == FOLLOWED) {
            emptyButton.visibility = View.VISIBLE
            emptyButton.setOnClickListener(this)
        } else {
            fab.visibility = View.VISIBLE
            fab.setImageResource(R.mipmap.ic_invest_custom_service)
            fab.setOnClickListener {
                contactCustomService(CustomServiceType.INVESTMENT)
            }
        }
        // After a successful followed load, a first page posts RefreshFollowedListEvent. Response
        // code "13001" on the followed list sets different empty text and drops any shown items.
        // Every result, including other types, still passes to handleResult with "13001".
        viewModel.observe(this) {
            if (it.isOk && type == FOLLOWED) {
                emptyTextView.text = "您关注的人还没有发布任何内容\n去看看推荐吧~"
                emptyButton.setText(R.string.watch_recommend)
                if (pageIndex == 1) {
                    Bus.post(RefreshFollowedListEvent())
                }
            } else if ("13001" == it.respondCode && type == FOLLOWED) {
                emptyButton.setText(R.string.watch_recommend)
                emptyTextView.text = "您还没有关注的用户\n去看看推荐吧~"
                if (!adapter.isContentEmpty()) {
                    adapter.clear()
                }
            }
            handleResult(it, "13001")
        }
        customCustomServiceViewModel.observe(this) {
            // This observer gets the reply to contactCustomService, so it ends the loading
            // indicator shown there.
            dismissLoading()
            if (it.isOk) {
                // This expects the result tag to hold an integer string, because !! and toInt
                // throw otherwise.
                IMManager.startCustomServiceConversation(requireContext(), it.tag!!.toInt(), it.data?.uid, it.data?.name)
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * When logged in, it shows loading and requests the service; the reply arrives in the observer
     * above. When logged out, it opens sign-in from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
     */
    @IfLogin
    private fun contactCustomService(customServiceType: Int) {
        if (App.isLogin()) {
            showLoading()
            customCustomServiceViewModel.getCustomService(customServiceType)
        } else {
            App.getAppContext().startActivity(Intent(App.getAppContext(), SignInActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }


    override fun getData() {
        // A logged-out followed list sends no request and shows the login prompt instead.
        if (type == FOLLOWED && !App.isLogin()) {
            showUnLoginView()
            return
        }
        when (type) {
            FOLLOWED -> viewModel.getFollowed(pageIndex, isRefresh)
            RECOMMEND -> viewModel.getRecommend(pageIndex, isRefresh)
            else -> {
                viewModel.getKnowledge(type, sortType, pageIndex, isRefresh)
            }
        }
    }

    /**
     * Only the label and text change here, because the same button serves both the login prompt
     * and the watch-recommend prompt. loadComplete ends the loading state without data.
     */
    private fun showUnLoginView() {
        emptyButton.setText(R.string.go_login)
        emptyTextView.text = "您当前未登录\n先去登录吧~"
        loadComplete()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_empty_action -> {
                // The empty-state button posts ClickRecommendKnowledgeEvent only inside ifLogin.
                ifLogin {
                    Bus.post(ClickRecommendKnowledgeEvent())
                }
            }
            R.id.tv_ask -> {
                PublishKnowledgeActivity.start(requireContext(), ObjectType.QUESTION)
            }
            R.id.tv_answer -> {
                startActivity(Intent(requireContext(), QuestionListActivity::class.java))
            }
        }
    }

    override fun autoPauseVideo() = true

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // Only the followed list depends on login, so the other types ignore this event.
        if (type == FOLLOWED) {
            refresh()
        }
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        if (type == FOLLOWED) {
            adapter.clear()
            showUnLoginView()
        }
    }

    /**
     * An unrecognised id leaves sortType as it was, but the list still reloads.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_newest -> sortType = 1
            R.id.rb_recommend -> sortType = 3
        }
        refresh()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return LinearSpaceItemDecoration(dp8)
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // Only type 2 events act, and only while this fragment is resumed and has items, so a
        // hidden or empty list does not scroll.
        if (event.type == 2 && isResumed && !adapter.isContentEmpty()) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }

    override fun useLazy(): Boolean {
        return true
    }

    companion object {

        /**
         * These category values are passed as the type to getKnowledge. FOLLOWED and RECOMMEND use
         * their own requests instead.
         */
        const val VIEWPOINT = 1
        const val Q_AND_A = 2
        const val PLAN = 5
        const val COMMUNICATE = 6

        const val FOLLOWED = 11
        const val RECOMMEND = 22

        /**
         * The type is stored under "type", the key the lazy type property reads.
         */
        fun newInstance(type: Int): CommonKnowledgeListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = CommonKnowledgeListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
