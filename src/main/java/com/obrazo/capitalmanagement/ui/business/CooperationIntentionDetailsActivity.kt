/*
 * Shows one cooperation intention, fetched by the id passed in the launching intent, as a header,
 * a label/value list and buttons linking to its author. onCreate wires the views and then calls
 * initViewModel, which registers the observer before it asks the view model for the details. Each
 * successful result is stored in details and rendered. The click handler reads details to open the
 * author's profile or a private chat, so those clicks do nothing until a result has arrived.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionDetailsViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.NestedListView
import com.zhy.adapter.abslistview.ViewHolder

import io.rong.imlib.model.Conversation

import org.koin.androidx.viewmodel.ext.android.viewModel

//商务合作-需求详情
class CooperationIntentionDetailsActivity : BaseActivity(R.layout.activity_cooperation_intention_details),
    View.OnClickListener {

    companion object {

        /**
         * The "id" extra key must match the one read in initViewModel; launching this screen any
         * other way without it leaves the page empty.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, CooperationIntentionDetailsActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

    }

    private val cooperationIntentionDetailsViewModel: CooperationIntentionDetailsViewModel by viewModel()

    /**
     * Lazy so that the adapter is built only once the activity exists as its context; each row
     * binds a pair's first value as the label and its second as the value.
     */
    private val infoAdapter by lazy {
        object : BaseListAdapter<Pair<String, String>>(this, R.layout.item_cooperation_intention_info) {

            override fun convert(holder: ViewHolder, item: Pair<String, String>, position: Int) {
                holder.setText(R.id.tv_title, item.first)
                holder.setText(R.id.tv_value, item.second)
            }

        }
    }

    /**
     * Stays null until the first successful load. The click handlers check it, so taps before
     * loading are ignored.
     */
    private var details: CooperationIntentionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "需求详情"
        findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_contact).setOnClickListener(this)
        findViewById<NestedListView>(R.id.lv_info).adapter = infoAdapter
        initViewModel()

    }

    private fun initViewModel() {
        // Registered before getDetails is called below, so the observer is already in place when
        // the request starts. Results that fail isOk are ignored and leave the previous content on
        // screen.
        cooperationIntentionDetailsViewModel.observe(this) {
            if (it.isOk()) {
                // Assigned even when data is null, which clears any earlier details and disables
                // the click actions.
                details = it.data
                it.data?.let {
                    findViewById<TextView>(R.id.tv_project_name).text = it.companyName
                    findViewById<TextView>(R.id.tv_project_description).text = it.description
                    findViewById<SimpleDraweeView>(R.id.sdv_avatar).setImageURI(it.headImage)
                    findViewById<TextView>(R.id.tv_name).text = it.realName
                    // Hides the contact button when the author is the signed-in user, so nobody
                    // opens a chat with themselves.
                    findViewById<TextView>(R.id.tv_contact).visibility = if (it.userId == App.userId) View.GONE else View.VISIBLE
                    val infoData = arrayListOf<Pair<String, String>>()
                    // Each type gets its own labels and order. A coopType matching no branch
                    // leaves infoData empty, so the list is cleared.
                    when (it.coopType) {
                        CooperationIntentType.TYPE_FINANCING -> {
                            // For financing and investment, increaseCapitalName and stageName are
                            // required; if either is null, the !! throws and the screen is not
                            // filled.
                            infoData.add(Pair("拟引资金额", it.increaseCapitalName!!))
                            infoData.add(Pair("拟引资阶段", it.stageName!!))
                            // Optional rows are added only when the value is present, so the list
                            // length varies; for example, a financing entry with no income or
                            // valuation shows four rows instead of six.
                            it.incomeName?.run {
                                infoData.add(Pair("营业收入", this))
                            }
                            it.estimatedValueName?.run {
                                infoData.add(Pair("企业预估值", this))
                            }
                            infoData.add(Pair("所属行业或领域", it.industryName))
                            infoData.add(Pair("所在省市", it.provinceName + it.cityName))
                        }
                        CooperationIntentType.TYPE_INVESTMENT -> {
                            infoData.add(Pair("拟投金额", it.increaseCapitalName!!))
                            infoData.add(Pair("拟投阶段", it.stageName!!))
                            it.incomeName?.run {
                                infoData.add(Pair("营业收入要求", this))
                            }
                            it.estimatedValueName?.run {
                                infoData.add(Pair("预估值要求", this))
                            }
                            infoData.add(Pair("行业或领域要求", it.industryName))
                            infoData.add(Pair("所在省市要求", it.provinceName + it.cityName))
                        }
                        CooperationIntentType.TYPE_MERGE -> {
                            infoData.add(Pair("所属行业要求", it.industryName))
                            infoData.add(Pair("所在省市要求", it.provinceName + it.cityName))
                            it.incomeName?.run {
                                infoData.add(Pair("营业收入要求", this))
                            }
                            it.estimatedValueName?.run {
                                infoData.add(Pair("预估值要求", this))
                            }
                        }
                        CooperationIntentType.TYPE_TRANSFER -> {
                            infoData.add(Pair("所属行业", it.industryName))
                            infoData.add(Pair("所在省市", it.provinceName + it.cityName))
                            it.incomeName?.run {
                                infoData.add(Pair("营业收入", this))
                            }
                            it.estimatedValueName?.run {
                                infoData.add(Pair("企业预估值", this))
                            }
                        }
                    }
                    // Replaces the whole list on each emission rather than appending, so repeated
                    // results do not duplicate rows.
                    infoAdapter.items = infoData
                }
            }
        }
        // With no id extra, no request is made and the screen shows only its static title.
        intent.getStringExtra("id")?.let {
            cooperationIntentionDetailsViewModel.getDetails(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the avatar and the name open the author's user center, and only when that
            // author's userId is non-null.
            R.id.sdv_avatar, R.id.tv_name -> {
                details?.let {
                    it.userId?.let {
                        startActivity(UserCenterActivity.getCallingIntent(this, it))
                    }
                }
            }
            // Opens a private conversation with the author, using realName as the display title.
            R.id.tv_contact -> {
                details?.let {
                    IMManager.startConversation(this, Conversation.ConversationType.PRIVATE, it.userId, it.realName)
                }
            }
        }
    }
}
