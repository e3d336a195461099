/*
 * Holds one nullable report id, fixed at construction, and nothing else.
 */
package com.obrazo.capitalmanagement.assist.bus

class AiReportFeedBackSuccessEvent(val reportId: String?)
