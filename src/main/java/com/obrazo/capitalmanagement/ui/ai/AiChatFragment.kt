/*
 * Runs an AI chat screen on top of BaseAiChatFragment. It adds a header to the chat list with
 * report shortcuts and recommended questions. It also shows a pinned recommendation bar once the
 * first chat item scrolls out of view. Questions loaded by AiQuestionsViewModel fill three places:
 * the first goes to a quick-question line in the header, the rest go to an expandable header list,
 * and the full list goes to a top dropdown. Every question tap goes through send only while
 * isLoading and haveNoCount are both false. A SoftKeyboardUtils listener lifts the sender row
 * above the keyboard, and it is paused and resumed with both the lifecycle and the hidden state.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.ui.base.BaseAiChatFragment
import com.obrazo.capitalmanagement.viewmodel.ai.AiQuestionsViewModel
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.FitStatusBarView
import com.brivilin.ultra.custom.NestedListView
import com.brivilin.ultra.utils.SoftKeyboardUtils
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.logger.Logger
import com.zhy.adapter.abslistview.ViewHolder
import net.cachapa.expandablelayout.ExpandableLayout
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class AiChatFragment: BaseAiChatFragment(){
    private val aiQuestionsViewModel: AiQuestionsViewModel by viewModel()
    /**
     * Lazy, so requireActivity is called only after the fragment is attached; it watches the
     * activity's content root to learn the keyboard height.
     */
    private val softKeyboardUtils: SoftKeyboardUtils by lazy { SoftKeyboardUtils(requireActivity().findViewById(android.R.id.content)) }
    /**
     * The header list and the top dropdown each need their own adapter instance, because each
     * ListView holds its own adapter and item list.
     */
    private val recommendAdapter by lazy {
        RecommendAdapter(requireContext())
    }
    private val topRecommendAdapter by lazy {
        RecommendAdapter(requireContext())
    }

    /**
     * Remembers whether the top bar is shown, so visibility changes only when the state flips
     * rather than on every scroll callback.
     */
    private var showTitleBar = false
    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<FitStatusBarView>(R.id.status_bar_placeholder).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_chat).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a LinearLayoutManager is handled; with any other layout manager the bar
                // stays as it is.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // A first visible position above 0 means item 0 has scrolled away completely, so
                // the bar is shown.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    if (!showTitleBar) {
                        showTitleBar = true
                        requireView().findViewById<LinearLayout>(R.id.ll_recommend_questions).visibility = View.VISIBLE
                    }
                } else {
                    // getChildAt(0) is the topmost attached child; a bottom above the list's top
                    // edge (below 0) counts as fully hidden even while position 0 is still
                    // reported.
                    val firstView = layoutManager.getChildAt(0)
                    if (firstView != null && firstView.bottom < 0) {
                        // 第一个 item 完全不可见
                        if (!showTitleBar) {
                            showTitleBar = true
                            Log.d("RecyclerView", "第一个 item 完全不可见（向上滑动超出）")
                            requireView().findViewById<LinearLayout>(R.id.ll_recommend_questions).visibility = View.VISIBLE
                        }
                    } else {
                        // 第一个 item 可见
                        if (showTitleBar) {
                            showTitleBar = false
                            Log.d("RecyclerView", "第一个 item 可见")
                            requireView().findViewById<LinearLayout>(R.id.ll_recommend_questions).visibility = View.GONE
                        }
                    }
                }
            }
        })
        // isExpanded is read right after toggle, so the shade and arrow follow the new target
        // state: expanded shows the shade and turns the arrow to 180 degrees.
        requireView().findViewById<TextView>(R.id.tv_recommend_questions).setOnClickListener {
            requireView().findViewById<ExpandableLayout>(R.id.el_recommend_questions).toggle()
            requireView().findViewById<FrameLayout>(R.id.fl_shade).visibility =   if(requireView().findViewById<ExpandableLayout>(R.id.el_recommend_questions).isExpanded) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.iv_black_arrow_down).animate().rotation(if(requireView().findViewById<ExpandableLayout>(R.id.el_recommend_questions).isExpanded) 180f else 0f).setDuration(300).start()
        }
        // The shade works as a tap-outside area that collapses the dropdown; RecommendAdapter also
        // triggers it with performClick after a question is chosen.
        requireView().findViewById<FrameLayout>(R.id.fl_shade).setOnClickListener {
            requireView().findViewById<ExpandableLayout>(R.id.el_recommend_questions).setExpanded(false)
            requireView().findViewById<FrameLayout>(R.id.fl_shade).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_black_arrow_down).animate().rotation(0f).setDuration(300).start()
        }
        requireView().findViewById<ListView>(R.id.lv_recommend_question).adapter = topRecommendAdapter
        requireView().findViewById<ListView>(R.id.lv_recommend_question).addFooterView(getNoMoreFooter(requireView().findViewById<ListView>(R.id.lv_recommend_question)))
        // Inflated with rv_chat as parent so it gets matching layout params, but not attached,
        // because chatAdapter attaches it as a header.
        val header = LayoutInflater.from(requireContext()).inflate(R.layout.header_ai_chat, requireView().findViewById<RecyclerView>(R.id.rv_chat), false)
        // The three report shortcuts pass 0, 1 and 2 to AiReportActivity.start, one index per
        // button.
        header.findViewById<TextView>(R.id.tv_due_diligence).setOnClickListener {
            AiReportActivity.start(requireContext(), 0)
        }
        header.findViewById<TextView>(R.id.tv_m_and_a).setOnClickListener {
            AiReportActivity.start(requireContext(), 1)
        }
        header.findViewById<TextView>(R.id.tv_analusis).setOnClickListener {
            AiReportActivity.start(requireContext(), 2)
        }
        // Sends whatever text tv_q1 shows, which the observer sets to the first loaded question;
        // taps are ignored while a reply is loading or haveNoCount is set.
        header.findViewById<TextView>(R.id.tv_q1).setOnClickListener {
            if (!isLoading && !haveNoCount) {
                send((it as TextView).text.toString())
            }
        }

        // Expands or collapses the header's own list of the remaining questions and turns its
        // arrow to match.
        header.findViewById<LinearLayout>(R.id.ll_more_recommend).setOnClickListener {
            header.findViewById<ExpandableLayout>(R.id.expand_layout).toggle()
            header.findViewById<ImageView>(R.id.iv_arrow_down).animate().rotation(if(header.findViewById<ExpandableLayout>(R.id.expand_layout).isExpanded) 180f else 0f).setDuration(300).start()
        }
        header.findViewById<NestedListView>(R.id.lv_recommend_question).addFooterView(getNoMoreFooter(header.findViewById<NestedListView>(R.id.lv_recommend_question)))
        header.findViewById<NestedListView>(R.id.lv_recommend_question).adapter = recommendAdapter
        chatAdapter.addHeaderView(header)

        // Content is moved only when et_question has focus, so a keyboard opened for another field
        // leaves the sender row in place.
        softKeyboardUtils.addSoftKeyboardStateListener(object :
            SoftKeyboardUtils.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                if (requireView().findViewById<EditText>(R.id.et_question).hasFocus()) {
                    moveContentUp()
                }
            }

            override fun onSoftKeyboardClosed() {
                if (requireView().findViewById<EditText>(R.id.et_question).hasFocus()) {
                    moveContentDown()
                }
            }

        })
        // On success the data must be non-null and non-empty. For example, five questions give one
        // quick line, four header items (drop(1)) and five dropdown items.
        aiQuestionsViewModel.observe(this) {
            if (it.isOk()) {
                val qs = it.data!!
                header.findViewById<TextView>(R.id.tv_q1).text = qs.first()
                recommendAdapter.setItems(qs.drop(1))
                topRecommendAdapter.setItems(it.data)
            }
        }
        aiQuestionsViewModel.getQuestions()
    }


    /**
     * Each footer is inflated with its own list as parent, so it gets that list's layout params
     * without being attached twice.
     */
    private fun getNoMoreFooter(parent: ViewGroup): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.footer_ai_question_hint, parent, false)
    }

    fun moveContentUp() {
        // The bottom margin is the keyboard height minus 50dp. For example, an 800px keyboard at
        // density 3 gives 800 - 150 = 650px.
        val offset = softKeyboardUtils.lastSoftKeyboardHeightInPx - requireContext().dp2Px(50f)
        Logger.d("offset: ${offset}")
        val ll_sender = requireView().findViewById<LinearLayout>(R.id.ll_sender)
        setMargin(ll_sender, 0, offset)
    }

    /**
     * Resets the bottom margin so the sender row returns to the screen bottom.
     */
    fun moveContentDown() {
        val ll_sender = requireView().findViewById<LinearLayout>(R.id.ll_sender)
        setMargin(ll_sender, 0, 0)
    }

    /**
     * Expects the parent to supply MarginLayoutParams. Left and right margins are kept, top and
     * bottom are replaced, and reassigning layoutParams requests a new layout.
     */
    private fun setMargin(view: View, top: Int, bottom: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, top, params.rightMargin, bottom)
        view.layoutParams = params
    }

    /**
     * A hidden fragment does not restart keyboard tracking; onHiddenChanged handles showing and
     * hiding while the fragment stays resumed.
     */
    override fun onResume() {
        super.onResume()
        if (notHidden) {
            softKeyboardUtils.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if(notHidden){
            softKeyboardUtils.onPause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden){
            softKeyboardUtils.onPause()
        }else{
            softKeyboardUtils.onResume()
        }
    }

    /**
     * EventBus handler; only events with type 1 scroll the chat back to the header.
     */
    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent){
        if (event.type == 1) {
            requireView().findViewById<RecyclerView>(R.id.rv_chat).smoothScrollToPosition(0)
        }
    }

    /**
     * Inner, so it can reach isLoading, haveNoCount, send and the fragment's views; both adapters
     * share this click behaviour.
     */
    inner class RecommendAdapter(context: Context): BaseListAdapter<String>(context, R.layout.item_ai_question) {
        init {
            setOnItemClickListener { view, position ->
                if (!isLoading && !haveNoCount) {
                    val question = getItem(position)
                    send(question)
                    // After sending, an open top dropdown is closed through the shade's click
                    // handler, which also hides the shade and resets the arrow.
                    if (requireView().findViewById<ExpandableLayout>(R.id.el_recommend_questions).isExpanded) {
                        requireView().findViewById<FrameLayout>(R.id.fl_shade).performClick()
                    }
                }
            }
        }
        /**
         * viewHolder is nullable here, so a null holder simply skips binding.
         */
        override fun convert(viewHolder: ViewHolder?,item: String, position: Int) {
            viewHolder?.setText(R.id.tv_question, item)
        }

    }
}
