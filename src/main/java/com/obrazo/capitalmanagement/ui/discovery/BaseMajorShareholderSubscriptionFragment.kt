/*
 * Keeps the published-list rows in step with AI report generation by listening for report-success
 * events on EventBus. Only company value analysis events are handled, and they copy the new report
 * id and creation time onto the matching row.
 */
package com.obrazo.capitalmanagement.ui.discovery

import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.bus.GenerateAiReportSuccessEvent
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment

import org.greenrobot.eventbus.Subscribe

abstract class BaseMajorShareholderSubscriptionFragment : BasePublishedListFragment {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    @Subscribe
    fun onEvent(event: GenerateAiReportSuccessEvent) {
        if (event.reportType != ReportType.COMPANY_VALUE_ANALYSIS) return
        // Only the first row with the event's companyId is updated; if none matches, nothing
        // changes.
        val data: UserPublishedBean? = adapter.data.firstOrNull {
            it.companyId == event.companyId
        }
        data?.reportId = event.reportId
        data?.reportDate = event.createTime
    }
}
