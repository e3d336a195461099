/*
 * Lets the user pick one service order type from a list, fill in that type's details (industry,
 * career time, qualification and quote), and cancel order taking. One load from the details view
 * model fills the list, adds a header and footer once, and restores the saved details and selected
 * type. The adapter, the result callbacks and the picker all write into the shared orderData and
 * refresh the selected row. Each of them then calls checkIsFillComplete to enable or disable the
 * footer's save button. The cancel action and the save and cancel view models close the screen
 * when the server reports success.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.MyServiceOrdersDataBean
import com.obrazo.capitalmanagement.network.model.ServiceOrderBean
import com.obrazo.capitalmanagement.network.model.ServiceOrdersTypeBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.TwoLevelConfigMultipleChoiceActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.mine.edit.PracticeQualificationsListActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CancelOrderViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.SaveServiceOrdersViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceOrdersActivity : BaseRecyclerViewActivity<ServiceOrdersTypeBean>() {

    private val serviceOrdersDetailsViewModel: GetServiceOrdersDetailsViewModel by viewModel()
    private val configViewModel: GetConfigViewModel by viewModel()
    private val saveViewModel: SaveServiceOrdersViewModel by viewModel()
    private val cancelViewModel: CancelOrderViewModel by viewModel()
    /**
     * Looked up again on every access and may be null, so each use goes through a safe call.
     */
    private val tvRight: TextView? get() = findViewById(R.id.tv_right)
    /**
     * One sheet instance is created on first use and reused for every quote choice.
     */
    private val picker by lazy { CommonPickerSheet<ConfigBean>() }
    /**
     * Index into the adapter's data list, not an adapter position; -1 means no type is selected,
     * and checkIsFillComplete then keeps saving disabled.
     */
    private var selectedPosition = -1
    /**
     * Every row edits this single object, and each successful load replaces it with the server's
     * details.
     */
    var orderData: MyServiceOrdersDataBean = MyServiceOrdersDataBean()
    /**
     * Read from Prefs once, on first use, and then kept for the life of the activity.
     */
    private val identity by lazy { Prefs.getString("identityType") }

    private val adapter =
        object : BaseAdapter<ServiceOrdersTypeBean>(R.layout.item_service_orders), TextWatcher {
            override fun convert(holder: BaseViewHolder, item: ServiceOrdersTypeBean) {
                // The holder's adapter position includes the header, so headerLayoutCount is
                // subtracted to compare with a data index. With one header, a row at adapter
                // position 3 is data index 2.
                holder.setChecked(
                    R.id.cb_title,
                    selectedPosition == holder.adapterPosition - headerLayoutCount
                )
                holder.setText(R.id.cb_title, item.typeName)
                if (identity.equals(IdentityType.CAPITAL_STAFF)) {
                    holder.setText(R.id.tv_title, R.string.investment_preference)
                    holder.getView<TextView>(R.id.tv_industry)
                        .hint = "请选择投资偏好行业"
                }
                // Only the selected row shows its detail sections; all other rows hide them.
                holder.setGone(
                    R.id.ll_industry,
                    !(selectedPosition == holder.adapterPosition - headerLayoutCount)
                )
                holder.setGone(
                    R.id.ll_time,
                    !(selectedPosition == holder.adapterPosition - headerLayoutCount)
                )
                holder.setGone(
                    R.id.ll_qualify,
                    !(selectedPosition == holder.adapterPosition - headerLayoutCount)
                )
                holder.setGone(
                    R.id.ll_quote,
                    !(selectedPosition == holder.adapterPosition - headerLayoutCount)
                )
                // The detail fields come from orderData, not from the item, so whichever row is
                // selected shows the same entered values.
                holder.setText(R.id.tv_industry, orderData.industryName)
                holder.setText(R.id.tv_choose_qualify, orderData.professionalQualificationName)
                holder.setText(R.id.tv_choose_quote, orderData.quotedName)
                // The clear icon turns into a "next" arrow when no qualification is chosen; the
                // click handler on tv_clear_qualify follows the same test.
                holder.setImageResource(
                    R.id.tv_clear_qualify,
                    if (isEmpty(orderData.professionalQualificationName)) R.mipmap.ic_next_gray else R.mipmap.ic_clear
                )
                // The watcher is detached before the text is set, so filling the field from
                // orderData does not fire onTextChanged. It is attached again afterwards.
                holder.getView<EditText>(R.id.et_input).removeTextChangedListener(this)
                holder.setText(R.id.et_input, orderData.careerTime)
                holder.getView<EditText>(R.id.et_input)
                    .setSelection(orderData.careerTime?.length ?: 0)
                holder.getView<EditText>(R.id.et_input).addTextChangedListener(this)

                val checkBox = holder.getView<CheckBox>(R.id.cb_title)
                // The isPressed guard ignores check changes that come from code, such as
                // setChecked during binding, so only a user tap changes the selection.
                checkBox.setOnCheckedChangeListener { buttonView, _ ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    selectedPosition = holder.layoutPosition - headerLayoutCount
                    // Rebinds every row so the old selection is unchecked and its detail sections
                    // are hidden.
                    notifyDataSetChanged()
                    checkIsFillComplete()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence stores null; every keystroke re-evaluates the save button.
                orderData.careerTime = s?.toString()
                checkIsFillComplete()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }

    override fun getTitleText(): CharSequence {
        return getString(R.string.service_orders)
    }

    override fun getAdapter(): BaseAdapter<ServiceOrdersTypeBean> {
        return adapter
    }

    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // Sets up the toolbar's right text as the cancel-order action; the observer later makes it
        // visible when the saved details match a type.
        tvRight?.text = "取消接单"
        tvRight?.setTextColor(ContextCompat.getColor(this, R.color.grayTextColor))
        tvRight?.setOnClickListener {
            // Cancellation runs only after the user confirms in the dialog; cancelViewModel's
            // observer then shows the result.
            AlertDialogFactory.Builder(this)
                .setMessage("取消接单后平台将停止为您派单")
                .setConfirmText("确认取消")
                .hideTitle(true)
                .hideCancel(true)
                .setOnConfirmClickListener { _, _ ->
                    cancelViewModel.cancelOrders()
                }
                .build()
                .show()
        }

        recyclerView.setBackgroundResource(R.color.white)
        // Inflated against the list with attachToRoot false; the view model observer attaches it
        // as the adapter footer on the first load.
        val footer = LayoutInflater.from(this).inflate(
            R.layout.footer_service_orders_type,
            recyclerView, false
        )
        // Must be assigned before checkIsFillComplete or beforeRefresh run, because btnSave is
        // lateinit.
        btnSave = footer.findViewById(R.id.btn_save)
        btnSave.setOnClickListener {

        }
        adapter.addChildClickViewIds(R.id.tv_industry)
        adapter.addChildClickViewIds(R.id.tv_choose_qualify)
        adapter.addChildClickViewIds(R.id.tv_clear_qualify)
        adapter.addChildClickViewIds(R.id.tv_choose_quote)
        // The position given here is a data index, so each refresh adds headerLayoutCount to reach
        // the adapter position.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //行业
                R.id.tv_industry -> startForActivityResult(
                    TwoLevelConfigMultipleChoiceActivity.getCallingIntent(
                        this,
                        if (identity.equals(IdentityType.CAPITAL_STAFF)) "投资偏好" else "擅长行业",
                        if (identity.equals(IdentityType.CAPITAL_STAFF)) "请选择你投资偏好的行业" else "请选择您擅长的行业",
                        ConfigRootId.INDUSTRY_MULTI_LEVEL
                    )
                ) { resultCode, data ->
                    if (resultCode == RESULT_OK) {
                        // A cancelled result, or one without the list extra, leaves orderData
                        // unchanged.
                        val result =
                            data?.getParcelableArrayListExtra<ConfigBean.SubConfig>("resultData")
                                ?: return@startForActivityResult
                        // Ids are joined with commas and names with spaces. Two picks with ids 12
                        // and 15 give industry "12,15".
                        val index = result.map { it.thirdTypeId }.joinToString(",")
                        orderData.industry = index
                        val value = result.map { it.thirdName }.joinToString(" ")
                        orderData.industryName = value
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                        checkIsFillComplete()
                    }
                }
                //资质
                R.id.tv_choose_qualify -> chooseQualify(position)
                // The quote options are loaded for the tapped item's parentId; the picker opens
                // from configViewModel's observer.
                R.id.tv_choose_quote -> configViewModel.getConfig(
                    adapter.getItem(position).parentId
                )//报价
                //清除
                R.id.tv_clear_qualify -> {
                    // With nothing chosen, the clear icon opens the qualification chooser instead
                    // of clearing.
                    if (isEmpty(orderData.professionalQualificationName)) {
                        chooseQualify(position)
                    } else {
                        orderData.professionalQualification = null
                        orderData.professionalQualificationName = null
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                        checkIsFillComplete()
                    }
                }
            }

        }

        serviceOrdersDetailsViewModel.observe(this) {
            // A successful response is assumed to carry data and is forced with !!.
            handleResult(if (it.isOk()) HttpResult.new(it.data!!.list) else HttpResult.error(it.msg))
            // The header and footer are added only once, so reloads do not stack them.
            if (!adapter.hasHeaderLayout()) adapter.addHeaderView(
                LayoutInflater.from(this).inflate(
                    R.layout.header_service_orders_type_subtitle,
                    recyclerView, false
                )
            )
            if (!adapter.hasFooterLayout()) adapter.addFooterView(footer)
            // The selection is reset on every load. If the response has no details, the method
            // returns here with no type selected and the previous orderData kept.
            selectedPosition = -1
            orderData = it.data?.details ?: return@observe

            // Selects the first list item whose csrType equals the saved details' csrType and
            // shows the cancel action. With no match, both stay as they were.
            for ((index, serviceOrdersTypeBean) in adapter.data.withIndex()) {
                if (serviceOrdersTypeBean.csrType.equals(orderData.csrType)) {
                    tvRight?.isVisible = true
                    selectedPosition = index
                    break
                }
            }
        }

        configViewModel.observe(this) {
            if (it.isOk()) {
                // The picker opens only when both the config data and the tag are present.
                if (it.data != null && it.tag != null) {
                    showPicker(it.data!!)
                }
            } else {
                showToast(it.msg)
            }
        }
        // Both observers show the server message and close the screen only on success.
        saveViewModel.observe(this) {
            showToast(it.msg)
            if (it.isOk()) finish()
        }
        cancelViewModel.observe(this) {
            showToast(it.msg)
            if (it.isOk()) finish()
        }
    }

    /**
     * Stores the returned qualification name and id, then refreshes the row at the given data
     * index.
     */
    private fun chooseQualify(position: Int) {
        startForActivityResult(
            PracticeQualificationsListActivity.getCallingIntent(
                this,
                true
            )
        ) { resultCode, data ->
            if (resultCode == RESULT_OK) {
                orderData.professionalQualificationName =
                    data?.getStringExtra("resultData")
                orderData.professionalQualification = data?.getStringExtra("resultId")
                adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                checkIsFillComplete()
            }
        }
    }

    /**
     * Requests the order types and saved details; the observer in initView handles the response.
     */
    override fun getData() {
        serviceOrdersDetailsViewModel.getOrdersType()
    }

    private fun showPicker(data: List<ConfigBean>) {
        // The selection at open time is captured, so the chosen quote refreshes that row even if
        // the selection changes later.
        val position = selectedPosition
        picker.setOnChooseListener {
            orderData.quoted = it.typeId
            orderData.quotedName = it.name
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
            checkIsFillComplete()
            picker.dismiss()
        }
        picker.data = data
        // The current quote is preselected only when both its id and name are non-empty.
        if (!isEmpty(orderData.quoted) && !isEmpty(orderData.quotedName)) {
            picker.chosenItem = ConfigBean(orderData.quotedName!!, orderData.quoted!!)
        }
        picker.show(supportFragmentManager, "investment")
    }

    /**
     * Saving requires a selected type; industry, career time and quote fields are checked through
     * isEmpty, and professional qualification is not among them.
     */
    fun checkIsFillComplete() {
        if (selectedPosition == -1) {
            btnSave.isEnabled = false
            return
        }
        val isComplete = !isEmpty(
            orderData.industry,
            orderData.industryName,
            orderData.careerTime,
            orderData.quoted,
            orderData.quotedName
        )
        btnSave.isEnabled = isComplete
    }

    private lateinit var btnSave: Button

    /**
     * Saving stays disabled while the list reloads, until a later fill check enables it.
     */
    override fun beforeRefresh() {
        btnSave.isEnabled = false
    }
}
