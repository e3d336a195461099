/*
 * Logs a user in by phone, with either a one-time code or a password. Both public entry points
 * pass through one private method that builds a LoginBody and calls the API through the base
 * request wrapper. The doBeforePostValue override acts on successful results. It caches the
 * returned profile fields in Prefs, then calls the IM manager's cacheConnectIM and posts a
 * LoginEvent on the bus.
 */
package com.obrazo.capitalmanagement.viewmodel.login

import com.obrazo.capitalmanagement.LoginType
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.LoginBean
import com.obrazo.checkrules.network.body.LoginBody
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.Prefs

class LoginViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<LoginBean>() {

    /**
     * 免密登录
     */
    fun signIn(phone: String, code: String) {
        // Code login sends a null password.
        login(phone, LoginType.CODE, null, code)
    }

    /**
     * 密码登录
     */
    fun login(phone: String, password: String) {
        // Password login sends a null code.
        login(phone, LoginType.PASSWORD, password, null)
    }

    /**
     * Only the two callers above use this, so exactly one of password or code is non-null,
     * matching type.
     */
    private fun login(phone: String, type: Int, password: String?, code: String?) {
        request { apiInterface.login(LoginBody(phone, type, password, code)) }
    }

    override fun doBeforePostValue(result: HttpResult<LoginBean>) {
        // A failed result skips all caching, the IM call and the event.
        if (result.isOk()) {
            val data = result.data
            // 用户身份类型
            Prefs.save("identityType", data?.modelType)
            // With null data, each save here receives null instead of skipping the key.
            Prefs.save("subServiceType", data?.subModelType)
            Prefs.save("userId", data?.userId)
            Prefs.save("userPhone", data?.phoneNumber)
            Prefs.save("userName", data?.userNickName)
            Prefs.save("userAvatar", data?.headImageUrl)
            // The flags below are stored as Booleans by comparing with 1, so any other value, or
            // null data, saves false.
            Prefs.save("rongToken", data?.rongYunToken)
            // 专家 判断条件
            Prefs.save("isExpert", data?.isExpert == 1)
            // 会员
            Prefs.save("isVip", data?.isMembership == 1)
            // 实名认证状态
            Prefs.save("identityState", data?.isIdentificationAudit)
            // 公司认证状态
            Prefs.save("companyState", data?.isCompanyAudit)
            // 是否绑定支付宝账号
            Prefs.save("isBindAliPay", data?.isBindAliPay == 1)
            // Runs after every Prefs write, so the IM call and LoginEvent listeners come after the
            // cached values are written.
            IMManager.getInstance().cacheConnectIM()
            Bus.post(LoginEvent())
        }
    }
}
