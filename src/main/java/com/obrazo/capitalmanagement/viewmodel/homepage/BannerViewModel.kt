/*
 * Loads one type of banner through NetworkViewModel's request helper and exposes the result as a
 * BannerBean list.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.BannerType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.BannerBean

class BannerViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<BannerBean>>() {

	fun getBanners(isRefresh: Boolean, type: String = BannerType.HOMEPAGE) {
		// The string argument is "banner_" plus the type, so each banner type passes a different
		// value.
		request(true, "banner_" + type, isRefresh) {
			apiInterface.getBanners(type)
		}
	}
}
