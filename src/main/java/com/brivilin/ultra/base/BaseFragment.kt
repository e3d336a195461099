/*
 * Base fragment that registers with Bus between onCreate and onDestroy. It tracks view destruction
 * and hidden state in public flags and runs onLazyLoad on the first resume when useLazy is
 * enabled. It owns one LoadingDialog shown through the child fragment manager and forwards
 * activity-result requests to a hosting BaseActivity.
 */
package com.brivilin.ultra.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.common.LoadingDialog

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    private var loadingDialog: LoadingDialog? = null
    var notHidden = true
    var isDestroyView = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset here because the view can be recreated after onDestroyView while the fragment
        // instance survives.
        isDestroyView = false

        initView(view)
    }
    /**
     * 是否延迟加载 默认未不延迟加载
     */
    protected open fun useLazy():Boolean{
        return false
    }
    /**
     * 是否已加载
     */
    var isLoaded:Boolean =false
    fun loadLazy(){
        // isLoaded is set after onLazyLoad and never reset, so the load runs at most once per
        // instance no matter how many resumes follow.
        if (this.useLazy() && !isLoaded) {
            onLazyLoad()
            isLoaded = true
        }
    }
    override fun onResume() {
        super.onResume()
        loadLazy()
    }
    /**
     * 当懒加载时需要加载起
     */
    open fun onLazyLoad(){

    }
    protected abstract fun initView(view: View)

    /**
     * 显示加载中
     * cancelable 默认可用，不可用时只处理业务逻辑，不关闭进度框
     */
    fun showLoading(cancelable: Boolean = true) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        // A dialog that is already added is not shown again, so the same fragment is never added
        // twice.
        if (loadingDialog!!.isAdded) {
            return
        }
        loadingDialog?.isCancelable = cancelable
        loadingDialog?.show(childFragmentManager, "loading")


    }

    /**
     * 隐藏加载中
     */
    fun dismissLoading() {
        // This also dismisses when the dialog is attached to a manager but its window is not
        // showing yet.
        if (isProgressShowing() || loadingDialog?.fragmentManager != null) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 进度框是否显示
     */
    protected fun isProgressShowing(): Boolean {
        return if (loadingDialog == null) {
            false;
        } else {
            loadingDialog?.dialog?.isShowing == true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

    /**
     * 在show 和 hide 之后的调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.notHidden = !hidden
    }

    open fun startForActivityResult(intent: Intent, callBack: (resultCode:Int?,data:Intent?) -> Unit){
        var act = (activity )
        // With any other host activity the request is dropped and callBack is never invoked.
        if (act is BaseActivity) {
                act.startForActivityResult(intent,callBack)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyView = true
    }
}
