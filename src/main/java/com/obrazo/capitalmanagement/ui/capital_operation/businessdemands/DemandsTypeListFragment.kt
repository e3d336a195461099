/*
 * Shows a paged list of business demands for the type id passed in the arguments, with a fixed
 * header whose radio buttons change the sort order and reload the list. For the financing type,
 * and only while the "hasGuidedCapitalOperation" preference is false, it builds a step-by-step
 * overlay guide. A NextGuideEvent adds a curtain and starts the guide. The first list result then
 * either pushes a curtain over the first item or finishes the guide. A second view model fetches a
 * customer-service contact and opens a chat with it.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.NextGuideEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.DemandListViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2px
import com.brivilin.ultra.utils.showToast
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.CurtainFlow
import com.qw.curtain.lib.Padding
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.flow.CurtainFlowInterface
import com.qw.curtain.lib.shape.RoundShape

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class DemandsTypeListFragment : BasePublishedListFragment(),RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    companion object{
        /**
         * Stores the id under "typeId". The lazy typeId reads it back from there, so a fragment
         * built without arguments leaves getData doing nothing.
         */
        fun newInstance(typeId:String):DemandsTypeListFragment{
            val fragment = DemandsTypeListFragment()
            val bundle = Bundle()
            bundle.putString("typeId",typeId)
            fragment.arguments = bundle
            return fragment
        }
    }
    private val typeId:String? by lazy { arguments?.getString("typeId") }

    private val customCustomServiceViewModel: GetCustomServiceViewModel by viewModel()

    private val viewModel: DemandListViewModel by viewModel()

    /**
     * Stays null unless initView creates it, so every guideFlow?. call does nothing outside the
     * first-run financing case.
     */
    private var guideFlow:CurtainFlow? = null

    /**
     * 1:最新
     * 3:推荐
     */
    private var sortType = 1

    /**
     * Limits the guide handling in the list observer to the first result, because it is set to
     * false after every emission.
     */
    private var firstLoad = true

    override fun initView(view: View) {
        super.initView(view)
        initHeader()
        initViewModel()
        // The preference defaults to false, so the guide is built until something saves true.
        if (typeId == CompanyTargetType.FINANCING && !Prefs.getBoolean("hasGuidedCapitalOperation",false)){
            initGuideView()
        }
    }

    /**
     * 初始化引导页
     */
    private fun initGuideView() {
        guideFlow = CurtainFlow.Builder().create()
    }

    /**
     * 启动引导
     */
    private fun startGuide() {
        guideFlow?.start(object : CurtainFlow.CallBack {
            override fun onProcess(currentId: Int, curtainFlow: CurtainFlowInterface) {
                // Only curtains with an id above 1, such as step 2 over the first item, get
                // handlers: prev calls push() and skip calls finish(). The skip handler acts only
                // while the view reports itself pressed.
                if (currentId > 1) {
                    curtainFlow.findViewInCurrentCurtain<Button>(R.id.btn_prev).setOnClickListener {
                        curtainFlow.push()
                    }
                    curtainFlow.findViewInCurrentCurtain<TextView>(R.id.tv_skip).setOnClickListener {
                        if (it.isPressed()) {
                            curtainFlow.finish()
                        }
                    }
                }
            }

            override fun onFinish() {
                // Saving true here stops initView from building the guide the next time.
                Prefs.save("hasGuidedCapitalOperation",true)
            }
        })
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return LinearSpaceItemDecoration(dp8)
    }

    private fun initHeader() {
        DataBindingUtil.inflate<HeaderNewSortBinding>(
            LayoutInflater.from(context),
            R.layout.header_new_sort,
            recyclerView,
            false
        ).apply {
            rgSort.setOnCheckedChangeListener(this@DemandsTypeListFragment)
            flFixedHeaderRoot.addView(root)
        }
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            handleResult(it)
            if (firstLoad){
                // Acts only when the flow's guider is set. A failed load finishes the guide and
                // then saves false, which keeps it eligible to show again.
                if (guideFlow?.guider != null){
                    if (it.isOk()){
                        // The 200 ms delay gives the RecyclerView time to lay out position 0.
                        // getGuideItem yields null when that view is absent.
                        recyclerView.postDelayed({
                            guideFlow?.addCurtain(2,getGuideItem())
                            guideFlow?.push()
                        },200)
                    }else{
                        guideFlow?.finish()
                        Prefs.save("hasGuidedCapitalOperation",false)
                    }
                }
            }
            firstLoad = false
        }
        customCustomServiceViewModel.observe(this){
            dismissLoading()
            if (it.isOk()){
                IMManager.startCustomServiceConversation(requireContext(),10,it.data?.uid,it.data?.name)
            }else{
                showToast(it.msg)
            }
        }
    }

    private fun getGuidePlaceHolder(): Curtain? {
        return Curtain(this)
            .setTopView(R.layout.view_empty)
    }

    /**
     * Returns null when position 0 has no view. Otherwise it returns a curtain with a rounded
     * highlight of radius 20 around the item, -8dp padding and the step-2 guide layout.
     */
    private fun getGuideItem(): Curtain? {
        val firstItemView = ViewGetter.getFromRecyclerView(recyclerView,0)
        return firstItemView?.let {
            Curtain(this).withShape(it,
                RoundShape(20f)).withPadding(firstItemView, Padding.only(-requireContext().dp2px(8f),0,-requireContext().dp2px(8f))).setTopView(
                R.layout.view_guide_capital_operation_step2)
        }
    }

    /**
     * Does nothing while typeId is null. Paging and refresh state come from the base class.
     */
    override fun getData() {
        typeId?.let {
            viewModel.getListByType(
                it,
                pageIndex,
                sortType,
                isRefresh
            )
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){
            // Newest maps to sort code 1 and recommend maps to 3. Any other id keeps the previous
            // code but still triggers refresh().
            R.id.rb_newest -> sortType = 1
            R.id.rb_recommend -> sortType = 3
        }
        refresh()
    }

    override fun onClick(v: View?) {
    }

    @Subscribe
    fun onNextGuide(event:NextGuideEvent){
        // On an empty list, a placeholder becomes curtain 1. Otherwise the first item becomes
        // curtain 2. Both use the animation style without an enter animation, and the guide starts
        // either way.
        if (adapter.isContentEmpty()){
            val guidePlaceHolder = getGuidePlaceHolder()
            guidePlaceHolder?.setAnimationStyle(R.style.dialogWindowAnimWithoutEnter)
            guideFlow?.addCurtain(1,guidePlaceHolder)
        }else{
            val guideItem = getGuideItem()
            guideItem?.setAnimationStyle(R.style.dialogWindowAnimWithoutEnter)
            guideFlow?.addCurtain(2,guideItem)
        }
        startGuide()
    }
}
