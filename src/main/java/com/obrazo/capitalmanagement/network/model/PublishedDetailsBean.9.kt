package com.obrazo.capitalmanagement.network.model

import com.brivilin.ultra.utils.isEmpty

class PublishedDetailsBean {

    data class EducationInfo(
            val certificationStatus: Double,
            val degreeName: String,
            val diplomaId: String,
            val diplomaName: String,
            val id: Double,
            val majorName: String,
            val schoolEndTime: String,
            val schoolId: String,
            var schoolName: String,
            val schoolStartTime: String,
            val userId: String
    ) : RecordBean{
        // Read-only view of schoolName; assignments are ignored
        override var name: String
            get() = schoolName
            set(value) {
            }

        /**
         * Derived and not stored: "Diploma" with degree "BSc" gives "Diploma/BSc"; an empty
         * degreeName omits the slash. Assigned values are discarded.
         */
        override var info: String
            get() = diplomaName + if (isEmpty(degreeName)) "" else "/${degreeName}"
            set(value) {
            }
    }

}
