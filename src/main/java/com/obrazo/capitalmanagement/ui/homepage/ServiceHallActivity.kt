/*
 * Builds the professional service hall. It has a four-column grid of service-type icons loaded
 * from config, a sort RadioGroup, a ServiceListFragment below them and a search button in the
 * toolbar. onCreate wires the views, attaches the fragment only on first creation, and then starts
 * the config request. A successful result fills the grid. Tapping an icon opens one of two
 * type-list screens, depending on the item's people and company types.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceTypeListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceTypeListWithCompanyListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceHallActivity :
    BaseContainerWithCustomServiceActivity(R.layout.activity_service_hall),
    View.OnClickListener {

    override var customServiceType: Int = CustomServiceType.SERVICE_HALL
    private val configViewModel by viewModel<GetConfigViewModel>()
    /**
     * Reuses the fragment already in the container, if any, so that after recreation the sort
     * listener is attached to the restored instance actually shown. A new fragment is created only
     * when none is found.
     */
    private val serviceListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as? ServiceListFragment
            ?: ServiceListFragment()
    }
    /**
     * Each ConfigBean fills one grid cell. Its name becomes the title, and its remark is loaded as
     * the icon URL.
     */
    private val iconAdapter = object : BaseAdapter<ConfigBean>(R.layout.item_homepage_icon) {

        override fun convert(holder: BaseViewHolder, item: ConfigBean) {
            holder.setText(io.rong.imkit.R.id.tv_title, item.name)
            holder.setImageUrl(R.id.sdv_icon, item.remark)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right toolbar button serves as search. It is shown, given the search icon, tinted
        // with the text color, and handled by this activity's onClick.
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_search_white)
        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(
            ContextCompat.getColor(
                this,
                R.color.textColor
            )
        )
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).setText(R.string.professional_service)
        // The create-card entry is shown only when the stored identityType preference equals
        // PROFESSIONAL_STAFF. Any other stored value hides it.
        findViewById<TextView>(R.id.tv_create_card).visibility =
            if (IdentityType.PROFESSIONAL_STAFF == Prefs.getString("identityType")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<TextView>(R.id.tv_create_card).setOnClickListener {
            startActivity(Intent(this, PublishServiceActivity::class.java))
        }
        // The fragment receives sort changes directly as the group's checked-change listener. This
        // access also creates the lazy fragment before it is added below.
        findViewById<RadioGroup>(R.id.rg_sort).setOnCheckedChangeListener(serviceListFragment)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_content).adapter = iconAdapter
        iconAdapter.setOnItemClickListener { _, _, position ->
            val data = iconAdapter.getItem(position)
            // When isEmpty holds for the two types, only name and typeId go to the plain type
            // list. Otherwise, both types are force-unwrapped for the combined screen, so that
            // branch assumes both are non-null.
            if (isEmpty(data.servicePeopleType, data.serviceCompanyType)) {
                startActivity(ServiceTypeListActivity.getCallingIntent(this, data.name, data.typeId))
            } else {
                startActivity(
                    ServiceTypeListWithCompanyListActivity.getCallingIntent(
                        this, data.servicePeopleType!!, data.serviceCompanyType!!, data.typeId
                    )
                )
            }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, serviceListFragment)
                .commit()
        }
        // This runs after the adapter is set, so a result arriving from the observer always has an
        // adapter to fill.
        initViewModel()
    }

    private fun initViewModel() {
        // Only successful results replace the grid's list. A failed result leaves the current
        // icons unchanged.
        configViewModel.observe(this) { result ->
            if (result.isOk()) {
                iconAdapter.setList(result.data)
            }
        }
        // Requests the config under the professional service type root. The observer registered
        // just above delivers the result.
        configViewModel.getConfig(ConfigRootId.PROFESSIONAL_SERVICE_TYPE)
    }

    override fun onClick(v: View?) {
        // Only the right toolbar button is registered with this listener. It opens search with 3.
        if (v?.id == R.id.ib_right) {
            startActivity(SearchActivity.getCallingIntent(this, 3))
        }
    }
}
