/*
 * Base activity that wires a back button and a floating customer-service button found in its
 * layout. Tapping the service button runs inside ifLogin, shows loading and asks
 * GetCustomServiceViewModel for a contact of the subclass's customServiceType. The observer
 * registered in onCreate hides the loading and then either opens an IM conversation with the
 * returned uid and name or toasts the message.
 */
package com.obrazo.capitalmanagement.ui.base

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 带客服的Activity
 */
abstract class BaseContainerWithCustomServiceActivity : BaseActivity {

    /**
     * Both constructors need a layout containing ib_back and ib_custom_service, because onCreate
     * looks both up by id and calls methods on them.
     */
    constructor() : super(R.layout.activity_common_container)

    constructor(@LayoutRes layout: Int) : super(layout)

    /**
     * 客服的type
     */
    protected abstract var customServiceType: Int

    /**
     * Both the click handler, which starts the request, and the observer, which handles its
     * result, use this one lazily created view model.
     */
    private val customCustomServiceViewModel by viewModel<GetCustomServiceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<FloatingActionButton>(R.id.ib_custom_service).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.ib_custom_service).setOnClickListener {
            ifLogin {
                showLoading()
                customCustomServiceViewModel.getCustomService(customServiceType)
            }
        }

        // Registered once. Each result clears the loading shown by the click, and
        // customServiceType is read again when the conversation is started.
        customCustomServiceViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                IMManager.startCustomServiceConversation(this, customServiceType, it.data?.uid, it.data?.name)
            } else {
                showToast(it.msg)
            }
        }
    }
}
