/*
 * Loads the home page icon config for a root id, first from a JSON cache in Prefs and then from
 * the server. On a successful result, doBeforePostValue saves the data under HomePage#<rootId>,
 * the same key getConfig reads.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.google.gson.Gson
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.RootIdBody
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.checkrules.network.NetworkViewModel
import com.brivilin.ultra.utils.Prefs

class HomePageConfigViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<HomePageIconBean>() {

    companion object {
        const val MECHANISM_TYPE = "002" //分类查询机构
        const val SERVICE_TYPE = "001" //分类查询服务
        const val DEMAND_TYPE = "003" //分类查询需求
        const val COURSE_TYPE = "004" //分类 查询课程
    }

    fun getConfig(rootId: String, getFromPrefs: Boolean = true) {
        if (getFromPrefs) {
            // Show the cached config first, then refresh from the server
            val config = Prefs.getString("HomePage#$rootId")
            // When nothing is parsed, ?.let skips the post. A cached bean is wrapped as a success
            // result with an empty message.
            Gson().fromJson(config, HomePageIconBean::class.java)?.let { products.value = HttpResult(HttpResult.SUCCESS, "", it) }
        }
        request {
            apiInterface.getHomepageIcon(RootIdBody(rootId))
        }
    }

    override fun doBeforePostValue(result: HttpResult<HomePageIconBean>) {
        result.run {
            if (isOk()) {
                // The key uses the rootId carried in the response, so a later cached read finds
                // this entry only when that rootId equals the one requested.
                Prefs.save("HomePage#${this.data?.rootId}", Gson().toJson(this.data))
            }
        }
    }
}
