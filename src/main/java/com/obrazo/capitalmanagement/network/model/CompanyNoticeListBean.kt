/*
 * Immutable data classes describing one page of company notices: a top-level wrapper pairs success
 * and error fields with Data, which holds the page's notice list and paging numbers. Each notice
 * nests lists of Code and Column entries. All fields are non-null, so every value must be present
 * when an instance is built.
 */
package com.obrazo.capitalmanagement.network.model

data class CompanyNoticeListBean(
    val `data`: Data,
    val error: String,
    val success: Int
) {
    data class Data(
        val list: List<ListDTO>,
        val page_index: Int,
        val page_size: Int,
        val total_hits: Int
    ) {
        data class ListDTO(
            val art_code: String,
            val codes: List<Code>,
            val columns: List<Column>,
            val display_time: String,
            val eiTime: String,
            val language: String,
            val notice_date: String,
            val sort_date: String,
            val title: String,
            val title_ch: String,
            val title_en: String
        ) {
            /**
             * A notice holds a list of these, so one notice can name several stocks, each with its
             * own codes and short name.
             */
            data class Code(
                val ann_type: String,
                val inner_code: String,
                val market_code: String,
                val short_name: String,
                val stock_code: String
            )

            data class Column(
                val column_code: String,
                val column_name: String
            )
        }
    }
}
