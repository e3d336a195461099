/*
 * Home page category group that holds its subcategories. Each subcategory supplies its type name
 * as the text a picker view shows.
 */
package com.obrazo.capitalmanagement.network.model

import com.contrarywind.interfaces.IPickerViewData

class HomePageIconBean(val rootId: String,
                       val rootName: String,
                       val subClass: List<SubClass>
) {
    class SubClass(
        val typeId: String,
        val typeName: String,
        val logoUrl: String
    ) :IPickerViewData {
        override fun getPickerViewText(): String {
            return typeName
        }

    }
}
