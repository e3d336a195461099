/*
 * Holds a user profile made of career entries, company details, education entries and user
 * details, parsed elsewhere into these data classes. Each nested class implements Parcelable by
 * hand so it can travel in an Android Parcel. The outer UserProfileBean does not. In every nested
 * class, writeToParcel and createFromParcel must touch the same fields in the same order, because
 * a Parcel is read back as a plain sequential stream. Nullable Ints are stored as a 0/1 presence
 * flag followed by the value. Nullable lists are stored as a flag, a size and then each element,
 * with elements writing themselves into the same parcel.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the four nested types are Parcelable, so a whole profile is passed by sending its parts one
 * by one.
 */
data class UserProfileBean(
    val careerInfo: List<CareerInfo>,
    val companyInfo: CompanyInfo,
    val educationInfo: List<EducationInfo>,
    val userInfo: UserInfo
) {
    /**
     * id is a non-null Int written with writeInt. industry and userId are the only nullable
     * strings, since writeString accepts null.
     */
    data class CareerInfo(
        val companyName: String,
        val dutyName: String,
        val id: Int,
        val industry: String?,
        val userId: String?,
        val workEndTime: String,
        val workStartTime: String
    ): Parcelable{
        /**
         * Returns 0 because no field holds a file descriptor needing special marshalling.
         */
        override fun describeContents(): Int {
            return 0;
        }

        /**
         * The write order here is the wire format. Reordering, adding or removing a line without
         * the same change in createFromParcel shifts every later read onto the wrong field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyName)
            parcel.writeString(dutyName)
            parcel.writeInt(id)
            parcel.writeString(industry)
            parcel.writeString(userId)
            parcel.writeString(workEndTime)
            parcel.writeString(workStartTime)
        }

        companion object CREATOR : Parcelable.Creator<CareerInfo> {
            override fun createFromParcel(parcel: Parcel): CareerInfo {
                // Arguments are evaluated left to right, which reproduces the write order. If
                // companyName, dutyName, workEndTime or workStartTime arrives as null, the !!
                // throws NullPointerException.
                return CareerInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Lets the framework allocate typed arrays when unparcelling arrays of this type;
             * slots start as null.
             */
            override fun newArray(size: Int): Array<CareerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every field is nullable. The three Int? fields cannot use writeInt directly, so they get the
     * flag encoding below. The two certification states are var, so callers may update them after
     * construction.
     */
    data class CompanyInfo(
        val companyIndustry: String?,
        val companyName: String?,
        val companyProfile: String?,
        val id:Int?,
        val province: String?,
        val city: String?,
        val provinceName: String?,
        val cityName: String?,
        val officeAddressOriginal: String?,
        val officeAddress: String?,
        val officialWebsite: String?,
        val qualifications: String?,
        var companyNameCertificationState: Int?,
        var qualificationCertificationState: Int?
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyIndustry)
            parcel.writeString(companyName)
            parcel.writeString(companyProfile)
            // For example, id = 5 writes the ints 1 then 5, while a null id writes only 0. The
            // reader must consume one or two ints to match.
            if(id != null){
                parcel.writeInt(1)
                parcel.writeInt(id)
            }else{
                parcel.writeInt(0)
            }
            parcel.writeString(province)
            parcel.writeString(city)
            parcel.writeString(provinceName)
            parcel.writeString(cityName)
            parcel.writeString(officeAddressOriginal)
            parcel.writeString(officeAddress)
            parcel.writeString(officialWebsite)
            parcel.writeString(qualifications)
            // The !! is needed because Kotlin will not smart-cast a mutable var property after the
            // null check; the check itself guarantees it is non-null here.
            if(companyNameCertificationState != null){
                parcel.writeInt(1)
                parcel.writeInt(companyNameCertificationState!!)
            }else{
                parcel.writeInt(0)
            }

            if(qualificationCertificationState != null){
                parcel.writeInt(1)
                parcel.writeInt(qualificationCertificationState!!)
            }else{
                parcel.writeInt(0)
            }

        }

        companion object CREATOR : Parcelable.Creator<CompanyInfo> {
            override fun createFromParcel(parcel: Parcel): CompanyInfo {
                // Each `if (readInt() == 0) null else readInt()` consumes the flag and, only when
                // it is non-zero, the value. A flag of 1 followed by 7 yields 7, and a lone 0
                // yields null.
                return CompanyInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() == 0) null else parcel.readInt(),
                        if(parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            /**
             * Standard Parcelable.Creator array factory; the returned array is filled by the
             * caller.
             */
            override fun newArray(size: Int): Array<CompanyInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    //diplomaId 证书id  diplomaName 证书名称   id 学历id  majorName 专业名称   schoolEndTime 学校结束时间
    //schoolId 学校id  schoolName 学校名称  schoolStartTime 学校开始时间
    data class EducationInfo(
        val degreeName: String?,
        val diplomaName: String,
        val diplomaId: String,
        val id: Int,
        val majorName: String,
        val schoolEndTime: String,
        val schoolName: String,
        val schoolId: String?,
        val schoolStartTime: String,
        val userId: String,
        val certificationStatus: Int?

    ): Parcelable{


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only degreeName and schoolId may be null among the strings. certificationStatus uses the
         * presence-flag encoding, with the null case tested first but the same bytes produced.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(degreeName)
            parcel.writeString(diplomaName)
            parcel.writeString(diplomaId)
            parcel.writeInt(id)
            parcel.writeString(majorName)
            parcel.writeString(schoolEndTime)
            parcel.writeString(schoolName)
            parcel.writeString(schoolId)
            parcel.writeString(schoolStartTime)
            parcel.writeString(userId)
            // Writing 0 for null and 1 plus the value otherwise must stay in step with the single
            // `readInt() == 0` test at the end of createFromParcel.
            if(certificationStatus == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(certificationStatus)
            }
        }

        companion object CREATOR : Parcelable.Creator<EducationInfo> {
            override fun createFromParcel(parcel: Parcel): EducationInfo {
                // Eight of the strings are forced non-null with !!, so a parcel carrying null for
                // any of them fails here with NullPointerException instead of building a partial
                // object.
                return EducationInfo(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if(parcel.readInt() ==0) null else parcel.readInt()
                )
            }

            /**
             * Array factory required by Parcelable.Creator.
             */
            override fun newArray(size: Int): Array<EducationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All fields are nullable, so any may be absent. The two certification states are var and can
     * be changed after creation.
     */
    data class UserInfo(
        val companyName: String?,
        val degreeName: String?,
        val diplomaName: String?,
        val domainsName: String?,
        val domains: String?,
        val headImage: String?,
        val modelType: String?,
        val nativePlace: String?,
        val positionName: String?, //公司职位
        val professionalQualifications: List<ProfessionalQualification>?,
        val profile: String?,
        val realName: String?,
        val schoolName: String?,
        val title: List<Title>?,
        val userId: String?,
        val workingTime: String?,
        var companyNameCertificationState: Int?,  //公司名称认证
        var positionCertificationState: Int?,  //公司职位认证
        val majorInvestmentDirection: String?,
        val majorInvestmentDirectionNames: String?,
    ): Parcelable {



        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyName)
            parcel.writeString(degreeName)
            parcel.writeString(diplomaName)
            parcel.writeString(domainsName)
            parcel.writeString(domains)
            parcel.writeString(headImage)
            parcel.writeString(modelType)
            parcel.writeString(nativePlace)
            parcel.writeString(positionName)
            // A list of two qualifications writes 1, 2, then id and name for the first, then id
            // and name for the second. An empty list writes 1 then 0, which reads back as an empty
            // list, distinct from null.
            if(professionalQualifications == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(professionalQualifications.size)
                professionalQualifications.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(profile)
            parcel.writeString(realName)
            parcel.writeString(schoolName)
            // title follows the same flag, size, elements layout as professionalQualifications,
            // with each Title writing its own two strings.
            if(title == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(title.size)
                title.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(userId)
            parcel.writeString(workingTime)

            // The !! on this var is only a smart-cast workaround; the surrounding null check
            // already excludes null.
            if(companyNameCertificationState == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(companyNameCertificationState!!)
            }

            if(positionCertificationState == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(positionCertificationState!!)
            }

            parcel.writeString(majorInvestmentDirection)
            parcel.writeString(majorInvestmentDirectionNames)
        }



        companion object CREATOR : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // Arguments follow the exact write order, including the list blocks in the middle.
                // A wrong element count or order there misaligns every field read after it.
                return UserInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else {
                        // size is read only after a non-zero flag. The ArrayList is presized to
                        // size, then repeat calls ProfessionalQualification.createFromParcel size
                        // times, each reading exactly two strings from the shared parcel.
                        val size = parcel.readInt()
                        ArrayList<ProfessionalQualification>(size).apply {
                            repeat(size){
                                add(ProfessionalQualification.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else {
                        // Same pattern for titles: size, then size calls to
                        // Title.createFromParcel, each consuming an id and a name.
                        val size = parcel.readInt()
                        ArrayList<Title>(size).apply {
                            repeat(size){
                                add(Title.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    )
            }

            /**
             * Array factory required by Parcelable.Creator.
             */
            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * Both fields are nullable strings written id first, then name. The same two writes serve
         * both standalone parcelling and the embedded list in UserInfo.
         */
        data class ProfessionalQualification (
            val id: String?,
            val name: String?
        ): Parcelable {
            override fun describeContents(): Int {
                return 0;
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<ProfessionalQualification> {
                override fun createFromParcel(parcel: Parcel): ProfessionalQualification {
                    // Reads id then name, matching writeToParcel. UserInfo's reader calls this
                    // directly to pull each list element from the shared parcel.
                    return ProfessionalQualification(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ProfessionalQualification?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same two-string layout as ProfessionalQualification. It is embedded in UserInfo's parcel
         * through the title list.
         */
        data class Title (
            val id: String?,
            val name: String?
        ): Parcelable{
            override fun describeContents(): Int {
                return 0;
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<Title> {
                override fun createFromParcel(parcel: Parcel): Title {
                    // Reads id before name, mirroring writeToParcel, so that UserInfo's title loop
                    // stays aligned.
                    return Title(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Title?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
