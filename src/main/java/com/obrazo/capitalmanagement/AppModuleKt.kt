/*
 * Builds the Koin dependency graph for the app: one module for the API layer, one that registers
 * every screen ViewModel, and one app-wide singleton, all gathered into appModules together with
 * the library's networkModule. Resolution is lazy. When a screen asks for a ViewModel, Koin runs
 * that entry's lambda, and each get() inside it pulls an argument from the graph by type; for
 * ApiInterface that runs provideApiInterface on a Retrofit taken from the graph. Nothing here
 * builds Retrofit from the NetworkConfig offered below, so that link must come from another module
 * in the graph. Only appModules and otherModels are public, so the other two modules take effect
 * only when appModules is loaded.
 */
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
import com.obrazo.capitalmanagement.viewmodel.ai.AIReportFeedbackViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiAnalysisCaseViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiFreeCountViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiQuestionsViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiReportDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiReportHistoryViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.DeleteAiReportsViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.GenerateAiReportViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.RegenerateAiReportViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.SatisfiedViewModel
import com.obrazo.capitalmanagement.viewmodel.business.BusinessOpportunityListViewModel
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionListViewModel
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionViewModel
import com.obrazo.capitalmanagement.viewmodel.business.DeleteCooperationIntentionViewModel
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.common.AliPayViewModel
import com.obrazo.capitalmanagement.viewmodel.common.BillListViewModel
import com.obrazo.capitalmanagement.viewmodel.common.BillingDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CheckUpgradeViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.ExpertViewModel
import com.obrazo.capitalmanagement.viewmodel.common.FollowedVideoViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCompanyDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetSubCommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetVideoListByTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.common.HomePageConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.RecommendVideoViewModel
import com.obrazo.capitalmanagement.viewmodel.common.SameCityVideoViewModel
import com.obrazo.capitalmanagement.viewmodel.common.SearchPublishViewModel
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.common.SetIdentityTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.common.ShareViewModel
import com.obrazo.capitalmanagement.viewmodel.common.WxPayViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.CompanyNoticeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.CompanyNoticeViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.FeatureDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.IncomeVariationViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.RankingListViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.BannerViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalMarketViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionListViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.CompanyViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomepageRecommendPublishViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.MyFollowedExpertFieldViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesWeeklyViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.SearchCompanyAndSubscriptionViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.UpdateMyFollowedExpertFieldViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.NewRegulationViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.SearchLawViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.ShareDocViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.DiscussListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.GetBookRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.InviteAnswerViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.PublishKnowledgeViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.ReceiveBookViewModel
import com.obrazo.capitalmanagement.viewmodel.login.ForgetPasswordViewModel
import com.obrazo.capitalmanagement.viewmodel.login.LoginViewModel
import com.obrazo.capitalmanagement.viewmodel.login.SetPasswordViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseFilterDataViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseListViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectFilterDataViewModel
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectListViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AcquaintanceRadarViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddressBookFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.ChangeGroupNameViewModel
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.DismissGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.InteractiveMessageViewModel
import com.obrazo.capitalmanagement.viewmodel.message.JoinGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.MyGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsSectionViewModel
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.QuitGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.RelationShipViewModel
import com.obrazo.capitalmanagement.viewmodel.message.ReportViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.CapitalListViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.DemandListViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ExhibitionViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.FeaturedCompanyStatusViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishCapitalViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishCollectionCourseViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishDemandViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishMAndAProjectViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishVideoViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedListViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceListViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.SubscriptionListViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.BindNewPhoneViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.GetPersonaliseRecommendStateViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.LogoffViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.SetPersonaliseRecommendStateViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.VerifyIdentityViewModel
import com.obrazo.capitalmanagement.viewmodel.user.AccountDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BillDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BindAlipayViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BlackListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BlockViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ChangeExpertiseFieldViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CollectionListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CommitCertificateViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CourseRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DeleteCourseBrowsedRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DeleteMyPublishViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DisplayUserProfileTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditCompanyViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditEducationExperienceViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditEducationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditJobTitleViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditPersonalProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditQualificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditUserHeaderBackgroundViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditUserProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditWorkRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EducationExperienceListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetCertificationDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetJobTitlesViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetQualificationsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrderTypesViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDisplayViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetThumbsUpListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetUserInfoDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.GetUserPublishedListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.MyCertificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.MyVipInfoViewModel
import com.obrazo.capitalmanagement.viewmodel.user.MyVisitorViewModel
import com.obrazo.capitalmanagement.viewmodel.user.PraiseRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveEducationExperienceViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveJobTitleViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveQualificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveWorkRecordModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UnBindAliAccountViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserCertificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserInfoViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.WorkRecordListViewModel
import com.obrazo.checkrules.viewmodel.mine.DeleteAnnotateViewModel
import com.obrazo.checkrules.viewmodel.mine.MyAnnotateViewModel
import com.brivilin.ultra.network.NetworkConfig
import com.brivilin.ultra.network.networkModule
import com.brivilin.ultra.network.provideLogControlInterceptor
import okhttp3.Interceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Private, so it reaches Koin only through appModules. Both entries are factory definitions: Koin
 * runs the lambda on every resolution and keeps nothing. Each injection point therefore gets its
 * own ApiInterface proxy, and each request for NetworkConfig gets a fresh config holding fresh
 * interceptor instances.
 */
private val apiModules = module {
    // get() is resolved by the parameter type of provideApiInterface, so it asks the graph for a
    // Retrofit. No definition in this file supplies one; if no loaded module does, Koin throws
    // when an ApiInterface is first requested, not when modules are loaded, because definitions
    // are resolved lazily.
    factory { provideApiInterface(get()) }
    // The config is built from two arguments: the base URL and the interceptor list below.
    factory {
        // System.getProperty returns the default only when the property is unset. It is read each
        // time this factory runs, so a value set after start applies to the next config created.
        // Retrofit rejects a base URL whose path does not end in a slash, so an override that
        // reaches Retrofit should keep the trailing slash the default has. The interceptors are
        // listed as HeaderInterceptor, CheckRulesDomainInterceptor, then the one from
        // provideLogControlInterceptor. If they are handed to OkHttp in list order, each request
        // passes through them first to last, so the last one sees what the first two changed.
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

/**
 * Registers each screen ViewModel through Koin's viewModel DSL, which creates instances through
 * the requesting owner's ViewModelProvider. One owner reuses the same instance across
 * configuration changes, while different owners get their own. The registered type is the lambda's
 * return type: for a constructor call it is that class, and for an ...Definition(this, it) call it
 * is whatever that function returns, which must be a ViewModel subtype for this DSL to compile.
 */
private val viewModels = module {
    // Constructor entries pass a single get(), which Koin fills by the constructor's parameter
    // type. A constructor that gains a second parameter needs a second get() here, or the line
    // stops compiling. A constructor whose parameter type nothing in the graph provides still
    // compiles, but fails at first injection.
    viewModel { FollowViewModel(get()) }
    viewModel { AddFriendViewModel(get()) }
    viewModel { VideoDetailsViewModel(get()) }
    viewModel { GetServiceOrdersDetailsViewModel(get()) }
    viewModel { SaveServiceOrdersViewModel(get()) }
    viewModel { CancelOrderViewModel(get()) }
    viewModel { ProgramPersonListViewModel(get()) }
    viewModel { CheckTakeOrdersCertificationViewModel(get()) }
    viewModel { ShowStockStatusViewModel(get()) }
    // Written with its full package and no import. Koin keys definitions by class, so this entry
    // stays distinct from any other class sharing the simple name.
    viewModel { com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.DocDetailsViewModel(get()) }
    // Definition entries pass the Koin Scope as this and the ParametersHolder as it. Values a
    // caller supplies at injection time therefore reach the function as given, and the function
    // can also resolve dependencies from the scope itself. These functions are called without any
    // import, so they are declared in this same package.
    viewModel { AIReportFeedbackViewModelDefinition(this, it) }
    viewModel { AcceptFriendRequestViewModel(get()) }
    viewModel { AccountDetailsViewModel(get()) }
    viewModel { AcquaintanceRadarViewModel(get()) }
    viewModel { AddVideoPlayCountViewModel(get()) }
    viewModel { AddressBookFriendsViewModel(get()) }
    viewModel { AiAnalysisCaseViewModel(get()) }
    viewModel { AiFreeCountViewModel(get()) }
    viewModel { AiQuestionsViewModelDefinition(this, it) }
    viewModel { AiReportDetailsViewModel(get()) }
    viewModel { AiReportHistoryViewModel(get()) }
    viewModel { AliPayViewModel(get()) }
    viewModel { BannerViewModelDefinition(this, it) }
    viewModel { BillDetailsViewModel(get()) }
    viewModel { BillListViewModel(get()) }
    viewModel { BillingDetailsViewModel(get()) }
    viewModel { BindAlipayViewModel(get()) }
    viewModel { BindNewPhoneViewModel(get()) }
    viewModel { BlackListViewModel(get()) }
    viewModel { BlockViewModel(get()) }
    viewModel { BusinessOpportunityListViewModelDefinition(this, it) }
    viewModel { CapitalListViewModel(get()) }
    viewModel { CapitalMarketViewModel(get()) }
    viewModel { CapitalVisionDetailsViewModelDefinition(this, it) }
    viewModel { CapitalVisionListViewModelDefinition(this, it) }
    viewModel { ChangeExpertiseFieldViewModel(get()) }
    viewModel { ChangeGroupNameViewModel(get()) }
    viewModel { CheckUpgradeViewModel(get()) }
    viewModel { CollectViewModel(get()) }
    viewModel { CollectionListViewModel(get()) }
    viewModel { CommentViewModel(get()) }
    viewModel { CommitCertificateViewModel(get()) }
    viewModel { CompanyNoticeDetailsViewModel(get()) }
    viewModel { CompanyNoticeViewModel(get()) }
    viewModel { CompanyViewModel(get()) }
    viewModel { CooperationIntentionDetailsViewModelDefinition(this, it) }
    viewModel { CooperationIntentionListViewModelDefinition(this, it) }
    viewModel { CooperationIntentionViewModelDefinition(this, it) }
    viewModel { CourseRecordViewModel(get()) }
    viewModel { CreateGroupViewModel(get()) }
    viewModel { DeleteAiReportsViewModelDefinition(this, it) }
    viewModel { DeleteAnnotateViewModelDefinition(this, it) }
    viewModel { DeleteCooperationIntentionViewModelDefinition(this, it) }
    viewModel { DeleteCourseBrowsedRecordViewModel(get()) }
    viewModel { DeleteFriendViewModelDefinition(this, it) }
    viewModel { DeleteMyPublishViewModel(get()) }
    viewModel { DemandListViewModel(get()) }
    viewModel { DiscussListViewModelDefinition(this, it) }
    viewModel { DismissGroupViewModel(get()) }
    viewModel { DisplayUserProfileTypeViewModel(get()) }
    viewModel { EditCompanyViewModel(get()) }
    viewModel { EditEducationExperienceViewModel(get()) }
    viewModel { EditEducationViewModel(get()) }
    viewModel { EditJobTitleViewModel(get()) }
    viewModel { EditPersonalProfileViewModel(get()) }
    viewModel { EditQualificationViewModel(get()) }
    viewModel { EditUserHeaderBackgroundViewModel(get()) }
    viewModel { EditUserProfileViewModel(get()) }
    viewModel { EditWorkRecordViewModel(get()) }
    viewModel { EducationExperienceListViewModel(get()) }
    viewModel { ExhibitionViewModel(get()) }
    viewModel { ExpertViewModel(get()) }
    viewModel { FeatureDetailsViewModel(get()) }
    viewModel { FeaturedCompanyStatusViewModel(get()) }
    viewModel { FollowListViewModel(get()) }
    viewModel { FollowedVideoViewModel(get()) }
    viewModel { ForgetPasswordViewModelDefinition(this, it) }
    viewModel { FriendsViewModel(get()) }
    viewModel { GenerateAiReportViewModel(get()) }
    viewModel { GetBookRecordViewModelDefinition(this, it) }
    viewModel { GetCertificationDetailsViewModel(get()) }
    viewModel { GetCommentViewModel(get()) }
    viewModel { GetCompanyDemandViewModel(get()) }
    viewModel { GetConfigViewModel(get()) }
    viewModel { GetCustomServiceViewModel(get()) }
    viewModel { GetJobTitlesViewModel(get()) }
    viewModel { GetPersonaliseRecommendStateViewModel(get()) }
    viewModel { GetQualificationsViewModel(get()) }
    viewModel { GetServiceOrderTypesViewModelDefinition(this, it) }
    viewModel { GetServiceOrdersDisplayViewModelDefinition(this, it) }
    viewModel { GetSubCommentViewModel(get()) }
    viewModel { GetThumbsUpListViewModel(get()) }
    viewModel { GetUserInfoDetailsViewModel(get()) }
    viewModel { GetUserPublishedListViewModel(get()) }
    viewModel { GetVideoListByTypeViewModel(get()) }
    viewModel { GoodsListViewModel(get()) }
    viewModel { HomePageConfigViewModel(get()) }
    viewModel { HomePageSearchByTypeViewModelDefinition(this, it) }
    viewModel { HomePageSearchViewModelDefinition(this, it) }
    viewModel { HomepageRecommendPublishViewModel(get()) }
    viewModel { IncomeVariationViewModel(get()) }
    viewModel { InteractiveMessageViewModel(get()) }
    viewModel { InviteAnswerViewModel(get()) }
    viewModel { JoinGroupViewModel(get()) }
    viewModel { KnowledgeDetailsViewModel(get()) }
    viewModel { KnowledgeListViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { LogoffViewModel(get()) }
    viewModel { MAndACaseFilterDataViewModel(get()) }
    viewModel { MAndACaseListViewModel(get()) }
    viewModel { MAndAProjectDetailsViewModel(get()) }
    viewModel { MAndAProjectFilterDataViewModel(get()) }
    viewModel { MAndAProjectListViewModel(get()) }
    // Comes from the checkrules package rather than capitalmanagement, yet it is registered in the
    // same module; Koin keys it by class and does not care which package the class lives in.
    viewModel { MyAnnotateViewModel(get()) }
    viewModel { MyCertificationViewModel(get()) }
    viewModel { MyFollowedExpertFieldViewModel(get()) }
    viewModel { MyGroupViewModel(get()) }
    viewModel { MyVipInfoViewModel(get()) }
    viewModel { MyVisitorViewModel(get()) }
    viewModel { NewFriendsSectionViewModelDefinition(this, it) }
    viewModel { NewFriendsViewModel(get()) }
    viewModel { NewRegulationViewModelDefinition(this, it) }
    viewModel { NewSharesViewModel(get()) }
    viewModel { NewSharesWeeklyViewModel(get()) }
    viewModel { PraiseRecordViewModel(get()) }
    viewModel { PublishCapitalViewModel(get()) }
    viewModel { PublishCollectionCourseViewModel(get()) }
    viewModel { PublishDemandViewModel(get()) }
    viewModel { PublishKnowledgeViewModel(get()) }
    viewModel { PublishMAndAProjectViewModel(get()) }
    viewModel { PublishServiceViewModel(get()) }
    viewModel { PublishVideoViewModel(get()) }
    viewModel { PublishedDetailsViewModel(get()) }
    viewModel { PublishedListViewModel(get()) }
    viewModel { QuitGroupViewModel(get()) }
    viewModel { RankingListViewModel(get()) }
    viewModel { ReceiveBookViewModelDefinition(this, it) }
    viewModel { RecommendVideoViewModel(get()) }
    viewModel { RegenerateAiReportViewModelDefinition(this, it) }
    viewModel { RelationShipViewModel(get()) }
    viewModel { RemoveEducationExperienceViewModel(get()) }
    viewModel { RemoveJobTitleViewModel(get()) }
    viewModel { RemoveQualificationViewModel(get()) }
    // Registered through viewModel, so this class must be a ViewModel subtype whatever its name
    // says; the DSL's type bound enforces that at compile time.
    viewModel { RemoveWorkRecordModel(get()) }
    viewModel { ReportViewModel(get()) }
    viewModel { SameCityVideoViewModel(get()) }
    viewModel { SatisfiedViewModelDefinition(this, it) }
    viewModel { SearchCompanyAndSubscriptionViewModelDefinition(this, it) }
    viewModel { SearchLawViewModel(get()) }
    viewModel { SearchPublishViewModel(get()) }
    viewModel { SendCodeViewModel(get()) }
    viewModel { ServiceCompanyListViewModelDefinition(this, it) }
    viewModel { ServiceListViewModel(get()) }
    viewModel { SetIdentityTypeViewModel(get()) }
    viewModel { SetPasswordViewModelDefinition(this, it) }
    viewModel { SetPersonaliseRecommendStateViewModel(get()) }
    viewModel { ShareDocViewModel(get()) }
    viewModel { ShareViewModel(get()) }
    viewModel { SubscriptionListViewModel(get()) }
    viewModel { ThumbUpViewModel(get()) }
    viewModel { UnBindAliAccountViewModel(get()) }
    viewModel { UpdateMyFollowedExpertFieldViewModel(get()) }
    viewModel { UserCertificationViewModel(get()) }
    viewModel { UserInfoViewModel(get()) }
    viewModel { UserProfileViewModel(get()) }
    viewModel { VerifyIdentityViewModel(get()) }
    // Shares its simple name with the homepage VideoDetailsViewModel imported and registered near
    // the top, so it is written with its full package. Because Koin keys by class, the two are
    // separate definitions, and a caller gets one or the other according to the type it asks for.
    viewModel { com.obrazo.capitalmanagement.viewmodel.common.VideoDetailsViewModel(get()) }
    viewModel { WorkRecordListViewModel(get()) }
    // Each lambda in this module runs only when an owner first asks for that type. A wrong or
    // unresolvable dependency in any entry therefore surfaces when that screen first injects its
    // ViewModel, not when the app starts.
    viewModel { WxPayViewModel(get()) }
}

/**
 * Returns a dynamic proxy that implements ApiInterface by turning its annotated methods into HTTP
 * calls made with the given Retrofit. Retrofit requires the class to be an interface and throws
 * IllegalArgumentException otherwise. The only caller is a factory, so a new proxy is made per
 * injection, and each proxy's base URL and client are those of the Retrofit passed in.
 */
private fun provideApiInterface(retrofit: Retrofit): ApiInterface {
    // Unless the Retrofit was built with validateEagerly, create does not check each method's
    // annotations up front; a malformed method fails on its first call instead.
    return retrofit.create(ApiInterface::class.java)
}

/**
 * Public, unlike the two modules above, so it can be loaded on its own as well as through
 * appModules.
 */
val otherModels = module {
    // single keeps one AiSearchManager for the life of the Koin container. It is built on first
    // request rather than at start, because createdAtStart is not set. Every injection shares that
    // instance, so any state it holds is shared app-wide. It takes no dependencies from the graph.
    single { AiSearchManager() }
}

/**
 * Gathers every module the app loads in one list. viewModels and apiModules are private and reach
 * Koin only through here, and networkModule comes from the network library. If two modules define
 * the same type, the one loaded later replaces the earlier, or loading fails, depending on Koin's
 * override setting, so the order here matters only for such clashes. The list is mutable: code
 * holding it can add modules before it is loaded, but additions made after loading do not reach
 * the running graph.
 */
val appModules = mutableListOf(viewModels, apiModules, networkModule, otherModels)
