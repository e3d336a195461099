package com.obrazo.capitalmanagement.network.body

/**
 * @property type: 2、律所 3、会计师事务所 4、评估机构 7、公证机构 10、项目机构
 */
class SaveServiceOrdersBody(
        val type: Int,
        val csrType: String,
        val quoted: String,
        val industry: String,
        val region: String,
        val province: String,
        val professionalQualification: String?,
        val attachmentTypes: Int? = null,
        var attachmentKeys: String? = null
)
