/*
 * Holds a single nullable report id, the same shape as AiReportFeedBackSuccessEvent.
 */
package com.obrazo.capitalmanagement.assist.bus

class RegenerateAiReportEvent(val reportId: String?)
