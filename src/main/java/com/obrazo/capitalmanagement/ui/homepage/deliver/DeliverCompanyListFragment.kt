/*
 * Holds a type code in its arguments, set through newInstance and read back lazily. During view
 * setup it observes ServiceCompanyListViewModel and passes each result to handleResult.
 */
package com.obrazo.capitalmanagement.ui.homepage.deliver

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.BaseServiceCompanyListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Service company list whose data loading is left as an empty implementation.
 */
class DeliverCompanyListFragment : BaseServiceCompanyListFragment() {
    private val viewModel: ServiceCompanyListViewModel by viewModel()

    /**
     * This is null when the fragment was created without newInstance, because its arguments are
     * then never set.
     */
    private val typeId: String? by lazy {
        arguments?.getString("typeId")
    }

    companion object {
        /**
         * Stores the code under the key typeId, the same key the lazy property reads.
         */
        fun newInstance(typeId: String): DeliverCompanyListFragment {
            val bundle = Bundle().apply {
                putString("typeId", typeId)
            }
            return DeliverCompanyListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getData() {
        typeId?.let {   }
    }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }
}
