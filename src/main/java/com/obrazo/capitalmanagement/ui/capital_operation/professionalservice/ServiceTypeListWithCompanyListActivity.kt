/*
 * Shows professional services in two tabs, a company list first and a service type list second,
 * with the titles and a type id taken from the launching intent. The search button opens a
 * different search screen depending on the current tab. The custom service button shows a loading
 * state and asks a view model for a contact. The observer registered in onCreate receives that
 * result and either opens an IM conversation or shows the error message.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.showToast
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_common_center_tab.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 专业服务类型列表（企业服务与个人服务两个标签页放到一个页面）
 */
class ServiceTypeListWithCompanyListActivity() : BaseActivity(R.layout.activity_common_center_tab) {

    companion object {
        /**
         * @param companyTitle 企业服务标签标题
         * @param personTitle 个人服务标签标题
         */
        fun getCallingIntent(context: Context, personTitle: String, companyTitle: String, typeId: String): Intent {
            // The extra keys must match the ones read in typeId and onCreate. Note that the
            // parameters list personTitle first, while the company title becomes the first tab.
            return Intent(context, ServiceTypeListWithCompanyListActivity::class.java).apply {
                putExtra("personTitle", personTitle)
                putExtra("companyTitle", companyTitle)
                putExtra("typeId", typeId)
            }
        }
    }

    /**
     * A missing extra becomes an empty string, which is then passed to the company fragment and
     * both search screens.
     */
    private val typeId: String by lazy { intent.getStringExtra("typeId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        ib_search.visibility = View.VISIBLE
        ib_search.setOnClickListener {
            // Index 0 is the company list because of the order of the fragments list. Reordering
            // the tabs means changing this check too.
            if (vp_content.currentItem == 0) {
                startActivity(SearchServiceCompanyActivity.getCallingIntent(this, typeId))
            } else {
                startActivity(SearchSecondaryServiceActivity.getCallingIntent(this, typeId))
            }
        }

        // The titles follow the fragment order below: company first, then person.
        val titles = mutableListOf<String>(intent.getStringExtra("companyTitle") ?: "", intent.getStringExtra("personTitle") ?: "")
        val fragments = mutableListOf<Fragment>(ServiceCompanyListFragment.newInstance(typeId), ServiceTypeListActivity.ServiceTypeListFragment())
        tab.bind(titles, vp_content)
        vp_content.adapter = BasePagerAdapter(supportFragmentManager, fragments)
        ib_custom_service.visibility = View.VISIBLE
        ib_custom_service.setOnClickListener {
            ifLogin {
                showLoading()
                // The loading state shown here is cleared only in the observer below, once a
                // result arrives.
                customCustomServiceViewModel.getCustomService(CustomServiceType.SERVICE_HALL)
            }
        }
        // The loading state is dismissed on both success and failure. If data is null, null uid
        // and name are passed on.
        customCustomServiceViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                IMManager.startCustomServiceConversation(this, CustomServiceType.SERVICE_HALL, it.data?.uid, it.data?.name)
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * With LazyThreadSafetyMode.NONE there is no locking. In the code shown, the first access is
     * the observe call in onCreate, on the main thread.
     */
    val customCustomServiceViewModel: GetCustomServiceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<GetCustomServiceViewModel>()
    }
}
