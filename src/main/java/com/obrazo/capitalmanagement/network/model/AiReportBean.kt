/*
 * Describes one generated report task, with a mutable isChecked selection flag kept beside the
 * server fields.
 */
package com.obrazo.capitalmanagement.network.model

data class AiReportBean(
    val companyId: Int,
    val createTime: String,
    val generatedReportId: String,
    val id: String,
    val reportParam: String,
    val reportType: String,
    val sourceReportId: String,
    val taskStatus: Int,
    val updateTime: String?,
    val userId: String,
    val title: String,
    var isChecked: Boolean = false
) {
    /**
     * Equality looks only at companyId and id, so toggling isChecked or a changed title still
     * leaves two instances equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AiReportBean) return false
        return companyId == other.companyId && id == other.id
    }

    /**
     * Hashes the same two fields as equals; for example, companyId 2 gives 62 plus the id string's
     * hash.
     */
    override fun hashCode(): Int {
        return 31 * companyId + id.hashCode()
    }
}
