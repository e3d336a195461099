/*
 * Hosts a list of published services of one type, driven by the title, typeId and scTypeId intent
 * extras. The activity shows the title, applies the custom-service type and adds
 * ServiceTypeListFragment into its container. The fragment reads typeId back from the host's
 * intent and adds a sort header above the list. It then asks ServiceListViewModel for pages of
 * that type, using the page index and the chosen sort code. The header's create button is shown
 * only when the stored identity fits the type, and it opens the publish screen.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceListViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.Prefs

import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceTypeListActivity : BaseContainerWithCustomServiceActivity() {
    override var customServiceType = CustomServiceType.SERVICE_HALL

    companion object {
        /**
         * scTypeId defaults to SERVICE_HALL. The nested fragment later reads typeId from the host
         * activity's intent, so these extra keys must match the keys it reads.
         */
        fun getCallingIntent(context: Context, title: String, typeId: String, scTypeId: Int = CustomServiceType.SERVICE_HALL): Intent {
            return Intent(context, ServiceTypeListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("typeId", typeId)
                putExtra("scTypeId", scTypeId)
            }
        }
    }

    private val pageTitle by lazy { intent.getStringExtra("title") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = pageTitle
        // This runs after super.onCreate and replaces the property's initial value. If the extra
        // is missing, it stays SERVICE_HALL.
        customServiceType = intent.getIntExtra("scTypeId", CustomServiceType.SERVICE_HALL)
        // The fragment is added only on a fresh start, since after recreation the fragment manager
        // restores the existing one and adding again would duplicate it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, ServiceTypeListFragment()).commit()
    }

    class ServiceTypeListFragment : BasePublishedListFragment(), RadioGroup.OnCheckedChangeListener {


        /**
         * This is null when the fragment has no activity or the extra is absent, and getData then
         * sends no request.
         */
        private val typeId by lazy { activity?.intent?.getStringExtra("typeId") }
        private val viewModel by viewModel<ServiceListViewModel>()
        private var sortType = 1

        override fun initView(view: View) {
            super.initView(view)
            val binding = DataBindingUtil.inflate<HeaderNewSortBinding>(
                LayoutInflater.from(context),
                R.layout.header_new_sort,
                recyclerView,
                false
            )
            // The create button is visible in two cases: professional staff whose stored
            // subServiceType equals this typeId, provided it is not the IPO type, or IPO staff
            // viewing the IPO type. Everyone else gets GONE.
            val role = Prefs.getString("identityType");
            if (
                (role == IdentityType.PROFESSIONAL_STAFF && typeId == Prefs.getString("subServiceType")
                        && TypeId.IPO != typeId) ||
                IdentityType.IPO_STAFF == role && TypeId.IPO == typeId
            ) {
                binding.tvCreateCard.visibility = View.VISIBLE
            } else {
                binding.tvCreateCard.visibility = View.GONE
            }

            binding.tvCreateCard.setOnClickListener {
                // Identity is read again at click time. IPO staff get the IPO publish intent, and
                // everyone else gets the plain publish screen.
                if (IdentityType.IPO_STAFF == Prefs.getString("identityType")) {
                    startActivity(PublishServiceActivity.getIpoIntent(requireContext()))
                } else {
                    startActivity(Intent(requireContext(), PublishServiceActivity::class.java));
                }
            }
            binding.rgSort.setOnCheckedChangeListener(this)
            // In this header, heat replaces recommend, so the user can pick newest (1) or heat
            // (2).
            binding.rbHeat.visibility=View.VISIBLE
            binding.rbRecommend.visibility=View.GONE
            flFixedHeaderRoot.addView(binding.root)

            viewModel.observe(this) {
                handleResult(it)
            }
        }

        override fun getItemDecoration(): RecyclerView.ItemDecoration {
            return LinearSpaceItemDecoration(
                dp8,
                false
            )
        }

        override fun getData() {
            typeId?.let {
                viewModel.getListByType(it, pageIndex, sortType)
            }
        }

        /**
         * The checked radio id maps to a sort code: newest 1, heat 2, recommend 3. An unmatched id
         * keeps the current code but still refreshes.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb_newest -> {
                    sortType = 1
                }
                R.id.rb_heat -> {
                    sortType = 2
                }
                R.id.rb_recommend -> {
                    sortType = 3
                }
            }
            refresh()
        }
    }
}
