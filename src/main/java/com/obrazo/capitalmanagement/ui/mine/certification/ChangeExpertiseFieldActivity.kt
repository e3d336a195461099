/*
 * Lets the user view and replace their areas of expertise. On start it requests certification
 * details and shows the returned domains, space-separated, on the choose label. Tapping that label
 * opens the field picker with the current selection. The picked fields come back as a
 * ChooseFieldEvent, whose handler shows their names and submits their typeIds through
 * changeViewModel. A successful change posts ApplyExpertCertificationEvent on the bus.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ApplyExpertCertificationEvent
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.network.body.ExpertiseFieldIdsBody
import com.obrazo.capitalmanagement.network.body.GetCertificationDetailsBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.ChooseProfessionalFieldActivity
import com.obrazo.capitalmanagement.viewmodel.user.ChangeExpertiseFieldViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetCertificationDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *  类描述: 修改擅长领域
 */
class ChangeExpertiseFieldActivity: BaseActivity(R.layout.activity_change_expertise_field), View.OnClickListener {
    private val getDetailsViewModel by viewModel<GetCertificationDetailsViewModel>()
    private val changeViewModel by viewModel<ChangeExpertiseFieldViewModel>()

    /**
     * Stays null until the first ChooseFieldEvent, so the picker opened by choose() receives null
     * before anything is chosen here.
     */
    private var chosenFields: List<ConfigBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose).setOnClickListener(this)
        initViewModel()
    }

    private fun initViewModel() {
        getDetailsViewModel.observe(this) {
            if (it.isOk()) {
                // The label is left unchanged when data or domains is null; for example, domains A
                // and B become "A B".
                it.data?.domains?.joinToString(" ")?.let { detail ->
                    findViewById<TextView>(R.id.tv_choose).text = detail
                }
            }
        }
        getDetailsViewModel.getDetails(GetCertificationDetailsBody(1))
        changeViewModel.observe(this) {
            dismissLoading()
            // The server message is shown whether or not the change succeeded; only success posts
            // the event.
            showToast(it.msg)
            if (it.isOk()) {
                Bus.post(ApplyExpertCertificationEvent())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_choose -> choose()
        }
    }

    private fun choose() {
        startActivity(ChooseProfessionalFieldActivity.getCallingIntent(this, chosenFields, 2))
    }

    /**
     * Called by EventBus when a ChooseFieldEvent is posted, not directly by this class.
     */
    @Subscribe
    fun onChooseField(event: ChooseFieldEvent) {
        chosenFields = event.fields
        // An empty fields list clears the label, and the next block still submits an empty id
        // list.
        chosenFields?.let {
            val fieldsStr = it.map { config ->
                config.name
            }.joinToString(" ")
            findViewById<TextView>(R.id.tv_choose).text = fieldsStr
        }
        chosenFields?.let {
            val ids = it.map { config ->
                config.typeId
            }
            changeViewModel.change(ExpertiseFieldIdsBody(ids))
        }
    }
}
