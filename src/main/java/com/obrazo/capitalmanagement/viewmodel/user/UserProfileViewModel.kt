/*
 * Loads the personal-center profile, either alone or merged with the user's certification states.
 * getUserProfileWithCertificationState fetches the profile and the state list concurrently inside
 * request, waits for both, and hands them to makeResult. makeResult copies each state into the
 * profile's userInfo and companyInfo sections, so request receives one HttpResult that carries
 * both outcomes.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.CertificationStateBean
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import kotlinx.coroutines.async

/**
 * 个人中心，需要显示 个人信息 和 公司信息，同时请求 个人资质认证和公司资质认证与服务机构资质认证的状态
 */
class UserProfileViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<UserProfileBean>() {

    fun getUserProfile() {
        request {
            apiInterface.getUserProfile()
        }
    }

    fun getUserProfileWithCertificationState() {
        request {
            // Both async calls start before either await, so the two requests run concurrently
            // rather than one after the other.
            val userProfileResult = async(coroutineContext) { apiInterface.getUserProfile() }
            val certificateStateResult = async(coroutineContext) { apiInterface.getMyCertificationState() }
            makeResult(userProfileResult.await(), certificateStateResult.await())
        }
    }

    /**
     * @param beanResult 待修改的原始数据
     * @param states 需要显示的状态列表
     *      positionCertificationState： 1-已认证，3-未认证
     *      companyNameCertificationState：1-已认证，3-未认证
     *      qualificationCertificationState： 1-已认证， 3-未认证
     */
    private suspend fun makeResult(
        beanResult: HttpResult<UserProfileBean>,
        states: HttpResult<List<CertificationStateBean>>
    ): HttpResult<UserProfileBean> {
        // A failed profile result is returned unchanged, and the states result is ignored.
        if (!beanResult.isOk) {
            return beanResult
        }
        // If only the state request failed, its code and message replace the profile's and data is
        // cleared, so the caller sees a single failed result.
        if (!states.isOk) {
            beanResult.respondCode = states.respondCode
            beanResult.msg = states.msg
            beanResult.data = null
            return beanResult
        }
        var positionCertificationStatus: Int = CertificationState.NOT_CERTIFIED //3未认证
        var companyNameCertificationStatus: Int =CertificationState.NOT_CERTIFIED //3未认证
        var qualificationCertificationStatus: Int = CertificationState.NOT_CERTIFIED //3未认证

        // A null list leaves all three statuses at NOT_CERTIFIED. If a type appears twice, the
        // last entry wins, and types not listed here are skipped.
        states.data?.forEach {
            when(it.certificationType){
                CertificationType.COMPANY -> companyNameCertificationStatus = it.certificationStatus   //3单位
                CertificationType.POSITION -> positionCertificationStatus = it.certificationStatus   //4职位
                CertificationType.MECHANISM_QUALIFICATION -> qualificationCertificationStatus = it.certificationStatus //5资质
            }
        }

        // 用户信息中显示职位认证状态和公司名称认证状态
        beanResult.data?.userInfo?.companyNameCertificationState = companyNameCertificationStatus
        // The company-name status goes to both userInfo and companyInfo, and the safe calls skip
        // any missing section.
        beanResult.data?.userInfo?.positionCertificationState = positionCertificationStatus

        // 公司信息中显示公司名称认证状态和资质认证状态
        beanResult.data?.companyInfo?.companyNameCertificationState = companyNameCertificationStatus
        beanResult.data?.companyInfo?.qualificationCertificationState =
            qualificationCertificationStatus

        // The same beanResult object is changed in place and returned.
        return beanResult
    }
}
