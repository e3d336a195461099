package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.CheckRulesDomainInterceptor
import com.obrazo.capitalmanagement.network.HeaderInterceptor
import com.obrazo.capitalmanagement.utlis.AiSearchManager
import com.obrazo.capitalmanagement.viewmodel.common.ShowStockStatusViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.ProgramPersonListViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.VideoDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CancelOrderViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CheckTakeOrdersCertificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.SaveServiceOrdersViewModel
import com.brivilin.ultra.network.NetworkConfig
import com.brivilin.ultra.network.networkModule
import com.brivilin.ultra.network.provideLogControlInterceptor
import okhttp3.Interceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

private val apiModules = module {
    // Factory, so every injection builds a new Retrofit proxy. The Retrofit instance is resolved
    // from the Koin graph and must be defined by one of the modules loaded together in appModules.
    factory { provideApiInterface(get()) }
    // Also a factory, so each resolution creates a fresh interceptor list.
    factory {
        NetworkConfig(
            // 系统属性 app.api.url 可把接口指向本机的服务
            System.getProperty("app.api.url", "https://api.example/hio/app/v1/"),
            mutableListOf<Interceptor>(
                HeaderInterceptor(),
                CheckRulesDomainInterceptor(),
                provideLogControlInterceptor()
            )
        )
    }
}

private val viewModels = module {
    viewModel { FollowViewModel(get()) }
    viewModel { AddFriendViewModel(get()) }
    viewModel { VideoDetailsViewModel(get()) }
    viewModel { GetServiceOrdersDetailsViewModel(get()) }
    viewModel { SaveServiceOrdersViewModel(get()) }
    viewModel { CancelOrderViewModel(get()) }
    viewModel { ProgramPersonListViewModel(get()) }
    viewModel { CheckTakeOrdersCertificationViewModel(get()) }
    viewModel { ShowStockStatusViewModel(get()) }
}

private fun provideApiInterface(retrofit: Retrofit): ApiInterface {
    return retrofit.create(ApiInterface::class.java)
}

val otherModels = module {
    // Single, so one AiSearchManager instance is shared app-wide.
    single { AiSearchManager() }
}

/**
 * All four modules must be loaded together so every get() call can resolve.
 */
val appModules = mutableListOf(viewModels, apiModules, networkModule, otherModels)
