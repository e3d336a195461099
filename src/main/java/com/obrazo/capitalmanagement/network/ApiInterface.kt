/*
 * Declares the Retrofit service contract for the app's backend. Each suspend method binds one HTTP
 * endpoint to a request type and a response wrapper, and Retrofit builds the implementation from
 * the annotations. A coroutine caller invokes a method, the generated proxy converts the @Body
 * object with the configured converter, sends it, and converts the reply into HttpResult or
 * HttpResult2. Paths without a leading slash are appended to the Retrofit base URL's path, while
 * paths that start with a slash replace that path, so v1, v2 and cgd endpoints can share one host.
 * The companion keeps fixed web page addresses, plus stock page prefixes whose host is chosen once
 * from App.isTestEnvironment().
 */
package com.obrazo.capitalmanagement.network

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsTokenInfo
import com.obrazo.capitalmanagement.db.entity.GroupInfo
import com.obrazo.capitalmanagement.db.entity.UserInfo
import com.obrazo.capitalmanagement.network.body.AddressBookBody
import com.obrazo.capitalmanagement.network.body.AnswerBody
import com.obrazo.capitalmanagement.network.body.AuthCodeBody
import com.obrazo.capitalmanagement.network.body.BindNewPhoneBody
import com.obrazo.capitalmanagement.network.body.BlockBody
import com.obrazo.capitalmanagement.network.body.CategoryPagingBody
import com.obrazo.capitalmanagement.network.body.ChangeGroupNameBody
import com.obrazo.capitalmanagement.network.body.ChatBody
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.CollectCompanyBody
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.CommentIdBody
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody
import com.obrazo.capitalmanagement.network.body.CommonFilterBody
import com.obrazo.capitalmanagement.network.body.CooperationIntentionBody
import com.obrazo.capitalmanagement.network.body.CustomServiceGreetBody
import com.obrazo.capitalmanagement.network.body.CustomServiceTypeBody
import com.obrazo.capitalmanagement.network.body.DemandTypeBody
import com.obrazo.capitalmanagement.network.body.DomainsBody
import com.obrazo.capitalmanagement.network.body.EditCompanyBody
import com.obrazo.capitalmanagement.network.body.EditEducationExperienceBody
import com.obrazo.capitalmanagement.network.body.EditJobTitleBody
import com.obrazo.capitalmanagement.network.body.EditKnowledgeBody
import com.obrazo.capitalmanagement.network.body.EditQualificationBody
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.obrazo.capitalmanagement.network.body.EditWorkRecordBody
import com.obrazo.capitalmanagement.network.body.ExpertiseFieldIdsBody
import com.obrazo.capitalmanagement.network.body.FeedBackBody
import com.obrazo.capitalmanagement.network.body.FileIdBody
import com.obrazo.capitalmanagement.network.body.FollowBody
import com.obrazo.capitalmanagement.network.body.ForgetPasswordBody
import com.obrazo.capitalmanagement.network.body.FriendUserIdBody
import com.obrazo.capitalmanagement.network.body.GenerateReportBody
import com.obrazo.capitalmanagement.network.body.GetBillDetailsBody
import com.obrazo.capitalmanagement.network.body.GetCertificationDetailsBody
import com.obrazo.capitalmanagement.network.body.GetCgdUserIdBody
import com.obrazo.capitalmanagement.network.body.GetCollectedCompanyBody
import com.obrazo.capitalmanagement.network.body.GetCollectionBody
import com.obrazo.capitalmanagement.network.body.GetCommentListBody
import com.obrazo.capitalmanagement.network.body.GetFollowedListBody
import com.obrazo.capitalmanagement.network.body.GetFriendsBody
import com.obrazo.capitalmanagement.network.body.GetIncomeVariationBody
import com.obrazo.capitalmanagement.network.body.GetNewSharesBody
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.body.GetPraiseListBody
import com.obrazo.capitalmanagement.network.body.GetProgramPersonListBody
import com.obrazo.capitalmanagement.network.body.GetRankingListBody
import com.obrazo.capitalmanagement.network.body.GetRecommendExertBody
import com.obrazo.capitalmanagement.network.body.GetShareUrlBody
import com.obrazo.capitalmanagement.network.body.GetSubCommentListBody
import com.obrazo.capitalmanagement.network.body.GetUploadCertificateBody
import com.obrazo.capitalmanagement.network.body.GetUserVideoBody
import com.obrazo.capitalmanagement.network.body.GoodsTypeBody
import com.obrazo.capitalmanagement.network.body.GroupBody
import com.obrazo.capitalmanagement.network.body.GroupIdBody
import com.obrazo.capitalmanagement.network.body.GroupMemberIdsBody
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.body.IdPagingBody
import com.obrazo.capitalmanagement.network.body.IdentityTypeBody
import com.obrazo.capitalmanagement.network.body.IdsBody
import com.obrazo.capitalmanagement.network.body.ImageUrlBody
import com.obrazo.capitalmanagement.network.body.InviteAnswerBody
import com.obrazo.capitalmanagement.network.body.JobTitleIdBody
import com.obrazo.capitalmanagement.network.body.KnowledgeIdBody
import com.obrazo.capitalmanagement.network.body.KnowledgeListBody
import com.obrazo.capitalmanagement.network.body.KnowledgeTypeBody
import com.obrazo.capitalmanagement.network.body.MatchCompanyLinkBody
import com.obrazo.capitalmanagement.network.body.ModifyAnswerBody
import com.obrazo.capitalmanagement.network.body.NonceValidateBody
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.body.ObjectTypeBody
import com.obrazo.capitalmanagement.network.body.OrderIdBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.body.ParentIdBody
import com.obrazo.capitalmanagement.network.body.PublishCapitalBody
import com.obrazo.capitalmanagement.network.body.PublishDemandBody
import com.obrazo.capitalmanagement.network.body.PublishMergeBody
import com.obrazo.capitalmanagement.network.body.PublishServiceBody
import com.obrazo.capitalmanagement.network.body.QualificationIdBody
import com.obrazo.capitalmanagement.network.body.ReceiveBookBody
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.network.body.RecommendDemandBody
import com.obrazo.capitalmanagement.network.body.RegenerateBody
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.body.ReportBody
import com.obrazo.capitalmanagement.network.body.SatisfiedBody
import com.obrazo.capitalmanagement.network.body.SaveServiceOrdersBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.body.SearchCompanyBody
import com.obrazo.capitalmanagement.network.body.SearchConfigBody
import com.obrazo.capitalmanagement.network.body.SearchExpertBody
import com.obrazo.capitalmanagement.network.body.SearchKnowledgeBody
import com.obrazo.capitalmanagement.network.body.SearchLawBody
import com.obrazo.capitalmanagement.network.body.SearchProgramPersonListBody
import com.obrazo.capitalmanagement.network.body.SendCodeBody
import com.obrazo.capitalmanagement.network.body.SetPersonaliseRecommendStateBody
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.body.TypeBody
import com.obrazo.capitalmanagement.network.body.TypePagingBody
import com.obrazo.capitalmanagement.network.body.TypeStringBody
import com.obrazo.capitalmanagement.network.body.UnBindAliAccountBody
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.body.UserIdPagingBody
import com.obrazo.capitalmanagement.network.body.UserIdsBody
import com.obrazo.capitalmanagement.network.body.VerifyIdentityBody
import com.obrazo.capitalmanagement.network.body.VideoIdBody
import com.obrazo.capitalmanagement.network.model.AccountDetailsBean
import com.obrazo.capitalmanagement.network.model.AiFreeCountBean
import com.obrazo.capitalmanagement.network.model.AiReportBean
import com.obrazo.capitalmanagement.network.model.AiReportDetailsBean
import com.obrazo.capitalmanagement.network.model.BannerBean
import com.obrazo.capitalmanagement.network.model.BillDetailsBean
import com.obrazo.capitalmanagement.network.model.BillItemBean
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.network.model.CertificationDetailsBean
import com.obrazo.capitalmanagement.network.model.CertificationStateBean
import com.obrazo.capitalmanagement.network.model.CommentResultBean
import com.obrazo.capitalmanagement.network.model.CommentWithRequestDate
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean
import com.obrazo.capitalmanagement.network.model.CustomServiceBean
import com.obrazo.capitalmanagement.network.model.DisplayUserProfileTypeBean
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.network.model.ExhibitionBean
import com.obrazo.capitalmanagement.network.model.ExpertBean
import com.obrazo.capitalmanagement.network.model.FieldBean
import com.obrazo.capitalmanagement.network.model.FollowedUserBean
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.network.model.GetBookRecordBean
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.GroupBean
import com.obrazo.capitalmanagement.network.model.GroupMemberInfoBean
import com.obrazo.capitalmanagement.network.model.IncomeVariationBean
import com.obrazo.capitalmanagement.network.model.InteractiveMessageBean
import com.obrazo.capitalmanagement.network.model.JobTitleBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.network.model.LoginBean
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.network.model.MemberInfoBean
import com.obrazo.capitalmanagement.network.model.MyAnnotateBean
import com.obrazo.capitalmanagement.network.model.MyServiceOrdersDataBean
import com.obrazo.capitalmanagement.network.model.NewSharesBean
import com.obrazo.capitalmanagement.network.model.OrderStringBean
import com.obrazo.capitalmanagement.network.model.PraiseRecordBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.network.model.QualificationsBean
import com.obrazo.capitalmanagement.network.model.RelationShipBean
import com.obrazo.capitalmanagement.network.model.ReportTypeBody
import com.obrazo.capitalmanagement.network.model.SearchAllResultBean
import com.obrazo.capitalmanagement.network.model.SearchLawResultBean
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.network.model.ServiceOrdersTypeBean
import com.obrazo.capitalmanagement.network.model.ShareDataBean
import com.obrazo.capitalmanagement.network.model.SimpleUserBean
import com.obrazo.capitalmanagement.network.model.StateBean
import com.obrazo.capitalmanagement.network.model.SubCommentWithRequestDate
import com.obrazo.capitalmanagement.network.model.UpgradeBean
import com.obrazo.capitalmanagement.network.model.UploadFileBean
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.network.model.UserCertificationBean
import com.obrazo.capitalmanagement.network.model.UserInfoBean
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.network.model.VisitorBean
import com.obrazo.capitalmanagement.network.model.WxOrderBean
import com.obrazo.checkrules.network.body.LoginBody
import com.obrazo.checkrules.network.body.SetPasswordBody

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import com.obrazo.capitalmanagement.network.body.GetVideoBody
import com.obrazo.capitalmanagement.network.body.SearchVideoBody
import com.obrazo.capitalmanagement.network.body.CollectionId
import com.obrazo.capitalmanagement.network.body.PublishVideoBody
import com.obrazo.capitalmanagement.network.body.PublishSingleCourseBody
import com.obrazo.capitalmanagement.network.body.PublishCollectionCourseBody
import com.obrazo.capitalmanagement.network.body.EditEducationBody
import com.obrazo.capitalmanagement.network.body.EditPersonalProfileBody
import com.obrazo.capitalmanagement.network.body.ModelTypeBody
import com.obrazo.capitalmanagement.network.body.RootIdBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.network.model.CourseRecordBean
import com.obrazo.capitalmanagement.network.model.BillingDetailsBean
import com.obrazo.capitalmanagement.network.model.HomePageIconBean
import com.obrazo.capitalmanagement.network.model.CommentNoticeBean
import com.obrazo.capitalmanagement.network.model.UserInfoDetailsBean

/**
 * No class implements this interface; instances come from Retrofit's create(). Every method is
 * suspend, so it must be called from a coroutine. For these suspend methods, a non-2xx status is
 * thrown as an HttpException and a transport failure as an IOException, rather than being returned
 * inside HttpResult. Several methods share a name but take different body types. Kotlin picks the
 * overload by argument type, so the body class a caller passes decides which endpoint is hit.
 */
interface ApiInterface {

    /**
     * The const members are compile-time constants inlined into every caller, so changing one
     * needs the callers to be rebuilt. The STOCK values cannot be const because they depend on a
     * runtime call made when the companion is first initialized.
     */
    companion object {
        /**
         * A complete page address on the same host as DOMAIN_SHARE. It is not built from
         * DOMAIN_SHARE, so editing DOMAIN_SHARE leaves this and the other agreement pages
         * unchanged.
         */
        const val BIND_ALI_PAY_AGREEMENT = "https://share.example/alipayAuthorization.html"
        /**
         * Unlike DOMAIN, DOMAIN_SHARE and the test hosts, this value has no trailing slash. Any
         * path joined to it must supply its own leading slash.
         */
        const val CR_DOMAIN = "https://rules.example"
        /**
         * Holds the same string as DOMAIN_PROD. baseUrl is this host followed by hio/gzb/v1/.
         */
        const val DOMAIN = "https://api.example/"
        /**
         * Identical to DOMAIN. Nothing here ties the two together, so a host change has to be made
         * in both.
         */
        const val DOMAIN_PROD = "https://api.example/"
        /**
         * Equals the non-test branch of STOCK_DOMAIN. STOCK_DOMAIN repeats the literal instead of
         * referring to this constant, so the two must be kept in step by hand.
         */
        const val DOMAIN_SHARE = "https://share.example/"
        /**
         * Equals the test branch of STOCK_DOMAIN, which repeats this literal as well.
         */
        const val DOMAIN_TEST = "http://test-share.example/"
        /**
         * Uses plain http and an explicit port, and ends with a slash like the other base-style
         * hosts.
         */
        const val DOMAIN_TEST_IP = "http://192.168.10.66:10081/"
        /**
         * The only site-root address here that is not referenced by the stock prefixes or by
         * baseUrl.
         */
        const val OFFICIAL_WEBSITE = "http://www.official.example/"
        /**
         * This and the following agreement constants are full page addresses on the share host,
         * each pointing at one HTML file.
         */
        const val PRAISE_SERVICE_AGREEMENT = "http://share.example/appreciateAgreement.html"
        /**
         * Uses plain http like the neighbouring agreement pages, while BIND_ALI_PAY_AGREEMENT uses
         * https.
         */
        const val PRIVACY_AGREEMENT = "http://share.example/privacyAgreement.html"
        const val TAKE_ORDER_AGREEMENT = "http://share.example/orderTakerAgreement.html"
        const val USER_AGREEMENT = "http://share.example/userAgreement.html"
        const val VIP_AGREEMENT = "http://share.example/memberAggrement.html"
        /**
         * The path ends with a slash. With this as the Retrofit base URL, the relative path
         * auth/login resolves to /hio/gzb/v1/auth/login. A path such as
         * /hio/gzb/v2/user/displayData replaces the /hio/gzb/v1/ part entirely and keeps only the
         * scheme and host.
         */
        const val baseUrl = "https://api.example/hio/gzb/v1/"

        // Stock pages come from the test share host in the test environment
        private val STOCK_DOMAIN = if (App.isTestEnvironment())
            "http://test-share.example/" else "https://share.example/"

        /**
         * Ends with symbol= so that callers append a stock symbol as the query value. STOCK_DOMAIN
         * is read once when the companion initializes, so a later change to the test-environment
         * flag does not change this string.
         */
        val STOCK_SUMMARY = STOCK_DOMAIN + "trend/stockSummary.html?symbol="

        /**
         * Built the same way as STOCK_SUMMARY from the same host. Only the page name differs.
         */
        val STOCK_DETAIL = STOCK_DOMAIN + "trend/stockHq.html?symbol="

        /**
         * The third prefix on STOCK_DOMAIN. All three switch host together because they share that
         * one value.
         */
        val STOCK_INDEX = STOCK_DOMAIN + "trend/stockIndex.html?symbol="
    }

    @POST("config/checkUpgrade")
    suspend fun checkUpgrade(): HttpResult<UpgradeBean>

    // -----------------切换账号、登录相关接口-------------------

    @POST("auth/login")
    suspend fun login(@Body loginBody: LoginBody): HttpResult<LoginBean>

    /**
     * The payload is typed Any, so callers can only act on the HttpResult wrapper and not on a
     * typed result.
     */
    @POST("auth/sendValidateCode")
    suspend fun sendCode(@Body sendCodeBody: SendCodeBody): HttpResult<Any>

    /**
     * Like login, this takes a body class from the checkrules package rather than from
     * capitalmanagement.network.body.
     */
    @POST("auth/modifyPassword")
    suspend fun setPassword(@Body setPasswordBody: SetPasswordBody): HttpResult<Any>

    /**
     * 忘记密码
     */
    @POST("auth/forgetPassword")
    suspend fun forgetPassword(@Body body: ForgetPasswordBody): HttpResult<Any>

    /**
     * The only auth call here that returns a String payload. The interface does not say what the
     * string holds.
     */
    @POST("auth/authentication")
    suspend fun verifyIdentity(@Body body: VerifyIdentityBody): HttpResult<String>

    /**
     * A relative auth path, so it sits under the v1 base path like login and sendCode.
     */
    @POST("auth/modifyPhoneNumber")
    suspend fun bindNewPhone(@Body body: BindNewPhoneBody): HttpResult<Any>

    /**
     * Posts a NonceValidateBody to auth/dropUser, and only the wrapper status of the Any result is
     * usable.
     */
    @POST("auth/dropUser")
    suspend fun logoff(@Body body: NonceValidateBody): HttpResult<Any>

    // -----------------获取并刷新OSS上传凭证信息-------------------

    @Multipart
    @POST("oss/uploadFile")
    suspend fun uploadFile(
        @Part("fileType") fileType: RequestBody,
        @Part body: List<MultipartBody.Part>
    ): HttpResult<List<UploadFileBean>>

    @Multipart
    @POST("oss/uploadFile")
    suspend fun uploadFile(
        @Part("fileType") fileType: RequestBody,
        @Part body: MultipartBody.Part
    ): HttpResult<List<UploadFileBean>>

    /**
     * Takes no body and returns StsTokenInfo from the aliyun.sts package. It is a relative path,
     * unlike the v2 endpoints that follow.
     */
    @POST("vod/sts")
    suspend fun getStsInfo(): HttpResult<StsTokenInfo>
    // -----------------个人信息相关接口-------------------

    /**
     * 修改身份类型
     */
    @POST("user/setModelType")
    suspend fun setIdentityType(@Body body: IdentityTypeBody): HttpResult<Any>

    /**
     * The leading slash makes this a v2 path on the base host, regardless of the base URL's v1
     * path.
     */
    @POST("/hio/gzb/v2/user/displayData")
    suspend fun getUserProfile(): HttpResult<UserProfileBean>

    /**
     * Looks up the user named in UserIdBody and returns UserInfoBean, not the UserProfileBean
     * returned by getUserProfile.
     */
    @POST("/hio/gzb/v2/user/personalHomePage")
    suspend fun getUserCenterInfo(@Body body: UserIdBody): HttpResult<UserInfoBean>

    /**
     * Paged with the generic PagingBody, whereas getBlackList needs a UserIdPagingBody.
     */
    @POST("user/myVisitor")
    suspend fun getMyVisitor(@Body body: PagingBody): HttpResult<List<VisitorBean>>

    /**
     * Still a relative v1 path, while block (next) is v2.
     */
    @POST("user/blackList")
    suspend fun getBlackList(@Body body: UserIdPagingBody): HttpResult<List<SimpleUserBean>>

    /**
     * Returns a StateBean. collect, thumpUp, follow, collectController and collectListedCompany
     * return the same type.
     */
    @POST("/hio/gzb/v2/user/black")
    suspend fun block(@Body body: BlockBody): HttpResult<StateBean>

    /**
     * The Int payload is the state that setPersonaliseRecommendState writes.
     */
    @POST("/hio/gzb/v2/user/queryCustomRecommend")
    suspend fun getPersonaliseRecommendState(): HttpResult<Int>

    /**
     * Only the wrapper status of the Any result is meaningful.
     */
    @POST("/hio/gzb/v2/user/modifyCustomRecommend")
    suspend fun setPersonaliseRecommendState(@Body body: SetPersonaliseRecommendStateBody): HttpResult<Any>

    /**
     * getFansList takes the same GetFollowedListBody and returns the same FollowedUserBean list.
     * Only the path decides which list comes back.
     */
    @POST("/hio/gzb/v2/user/focusList")
    suspend fun getFollowedList(@Body body: GetFollowedListBody): HttpResult<List<FollowedUserBean>>

    /**
     * Shares its body and result types with getFollowedList.
     */
    @POST("/hio/gzb/v2/user/fansList")
    suspend fun getFansList(@Body body: GetFollowedListBody): HttpResult<List<FollowedUserBean>>

    /**
     * The path segment is getTips, although the method name speaks of praise records.
     */
    @POST("/hio/gzb/v2/user/getTips")
    suspend fun getPraiseRecordList(@Body body: GetPraiseListBody): HttpResult<List<PraiseRecordBean>>

    // -----------------云视频上传接口-------------------

    @POST("vod/videoCertificate")
    suspend fun getUploadCertificate(@Body body: GetUploadCertificateBody): HttpResult<UploadVideoBean>

    /**
     * Takes a VideoIdBody and returns the same UploadVideoBean shape as getUploadCertificate, so
     * both results can be handled alike.
     */
    @POST("vod/videoRefreshCertificate")
    suspend fun refreshUploadCertificate(@Body body: VideoIdBody): HttpResult<UploadVideoBean>

    /**
     * Posts only an ObjectIdBody to a statistics path, and only the wrapper status of the Any
     * result is usable.
     */
    @POST("/hio/gzb/v2/statistic/playVideo")
    suspend fun addVideoPlayCount(@Body body: ObjectIdBody): HttpResult<Any>

    // -----------------个人编辑资料接口-------------------

    @POST("/hio/gzb/v2/user/personalDataEdit")
    suspend fun editUserProfile(@Body body: EditUserProfileBody): HttpResult<Any>

    /**
     * Company data has its own path and EditCompanyBody, separate from editUserProfile's personal
     * data.
     */
    @POST("/hio/gzb/v2/user/companyDataEdit")
    suspend fun editCompanyProfile(@Body body: EditCompanyBody): HttpResult<Any>

    /**
     * Sends only an image URL body. The image itself must already be uploaded, for example via
     * uploadFile, before this call.
     */
    @POST("/hio/gzb/v2/user/backgroundImageEdit")
    suspend fun editUserHeaderBackground(@Body body: ImageUrlBody): HttpResult<Any>

    /**
     * Replaces the expertise field ids in one call with the list carried by ExpertiseFieldIdsBody.
     */
    @POST("/hio/gzb/v2/user/updateExpertDomain")
    suspend fun changeExpertiseFields(@Body body: ExpertiseFieldIdsBody): HttpResult<Any>

    /**
     * Returns the nested UserProfileBean.EducationInfo type directly, without the surrounding
     * profile.
     */
    @POST("/hio/gzb/v2/user/getEducation")
    suspend fun getEducationExperienceList(): HttpResult<List<UserProfileBean.EducationInfo>>

    /**
     * Add and edit (next) share EditEducationExperienceBody and both return a String. Only the
     * path tells the server to insert or update.
     */
    @POST("/hio/gzb/v2/user/insertEducation")
    suspend fun addEducationExperience(@Body body: EditEducationExperienceBody): HttpResult<String>

    /**
     * Same body type as addEducationExperience; it posts to the edit path instead.
     */
    @POST("/hio/gzb/v2/user/editEducation")
    suspend fun editEducationExperience(@Body body: EditEducationExperienceBody): HttpResult<String>

    /**
     * Deletes by the id in IdBody, and only the wrapper status of the Any result is usable.
     */
    @POST("/hio/gzb/v2/user/removeEducation")
    suspend fun removeEducationExperience(@Body body: IdBody): HttpResult<Any>

    /**
     * Returns UserProfileBean.CareerInfo items, the same nested type the profile embeds.
     */
    @POST("/hio/gzb/v2/user/getUserCareer")
    suspend fun getWorkRecordList(): HttpResult<List<UserProfileBean.CareerInfo>>

    /**
     * Insert and edit (next) share EditWorkRecordBody. The path alone decides between creating and
     * updating.
     */
    @POST("/hio/gzb/v2/user/insertUserCareer")
    suspend fun addWordRecord(@Body body: EditWorkRecordBody): HttpResult<Any>

    /**
     * The edit path for the same EditWorkRecordBody that the insert call uses.
     */
    @POST("/hio/gzb/v2/user/editUserCareer")
    suspend fun editWordRecord(@Body body: EditWorkRecordBody): HttpResult<Any>

    /**
     * Removes by IdBody, like removeEducationExperience.
     */
    @POST("/hio/gzb/v2/user/removeUserCareer")
    suspend fun removeWordRecord(@Body body: IdBody): HttpResult<Any>

    /**
     * A GET with no parameters, so nothing but the path is sent.
     */
    @GET("/hio/gzb/v2/user/titles")
    suspend fun getJobTitles(): HttpResult<List<JobTitleBean>>

    /**
     * The single title path serves this edit call, and removal has its own path with
     * JobTitleIdBody.
     */
    @POST("/hio/gzb/v2/user/title")
    suspend fun editJobTitle(@Body body: EditJobTitleBody): HttpResult<String>

    /**
     * Takes the dedicated JobTitleIdBody rather than the generic IdBody.
     */
    @POST("/hio/gzb/v2/user/removeTitle")
    suspend fun removeJobTitle(@Body body: JobTitleIdBody): HttpResult<Any>

    /**
     * A GET with no parameters, paired with the edit and remove calls below.
     */
    @GET("/hio/gzb/v2/user/professionalQualifications")
    suspend fun getQualifications(): HttpResult<List<QualificationsBean>>

    /**
     * Returns a String, the same payload type as editJobTitle.
     */
    @POST("/hio/gzb/v2/user/professionalQualification")
    suspend fun editQualification(@Body body: EditQualificationBody): HttpResult<String>

    /**
     * Uses QualificationIdBody rather than the generic IdBody.
     */
    @POST("/hio/gzb/v2/user/removeProfessionalQualification")
    suspend fun removeQualification(@Body body: QualificationIdBody): HttpResult<Any>

    /**
     * Relative path config/getCompany with no body. With baseUrl as base it reaches the same path
     * as getCompany's absolute v1 path, but without an IdBody and with a different result type.
     */
    @POST("config/getCompany")
    suspend fun getCompanyProfile(): HttpResult<UserProfileBean.CompanyInfo>

    /**
     * Returns the ConfigBean entries for the parent given in ParentIdBody.
     */
    @POST("config/getTypeList")
    suspend fun getConfig(@Body body: ParentIdBody): HttpResult<List<ConfigBean>>


    /**
     * A relative v1 path. searchDeliverCompanyList takes the same SearchCompanyBody but uses a
     * different path.
     */
    @POST("config/searchCompany")
    suspend fun searchServiceCompanyList(@Body body: SearchCompanyBody): HttpResult<List<ServiceCompanyBean>>

    /**
     * Returns ConfigBean, the same type as getConfig, so results from both can fill the same
     * views.
     */
    @POST("config/conditionLike")
    suspend fun searchConfig(@Body body: SearchConfigBody): HttpResult<List<ConfigBean>>

    /**
     * Submits a certification, and only the wrapper status of the Any result is usable.
     */
    @POST("/hio/gzb/v2/user/requestCertificate")
    suspend fun commitCertification(@Body body: CommitCertificationBody): HttpResult<Any>

    /**
     * Returns full details for one certification, while getMyCertificationState returns only
     * summaries.
     */
    @POST("/hio/gzb/v2/user/getCertificate")
    suspend fun getCertificationDetails(@Body body: GetCertificationDetailsBody): HttpResult<CertificationDetailsBean>

    /**
     * A GET with no parameters that returns a list of summaries.
     */
    @GET("/hio/gzb/v2/user/getCertificateSummaries")
    suspend fun getMyCertificationState(): HttpResult<List<CertificationStateBean>>

    /**
     * The static header header_extend: checkrules is added to this request. Every /hio/cgd/ method
     * in this interface carries the same header and no other method does, so any new cgd endpoint
     * should copy it.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/user/getWithCreation")
    suspend fun getCgdUserId(@Body body: GetCgdUserIdBody): HttpResult<String>

    /**
     * A cgd path and so carries the checkrules header. It returns a single DocumentBean for the
     * file id.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/document/getDetails")
    suspend fun getDocDetails(@Body fileIdBody: FileIdBody): HttpResult<DocumentBean>

    /**
     * Paged with the generic PagingBody, and carries the cgd header.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/document/newRegulations")
    suspend fun getNewRegulations(@Body pagingBody: PagingBody): HttpResult<List<DocumentBean>>

    /**
     * Returns a SearchLawResultBean wrapper rather than a bare list of DocumentBean.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/document/search")
    suspend fun searchLaw(@Body searchBody: SearchLawBody): HttpResult<SearchLawResultBean>

    /**
     * Lists annotations for a UserIdBody, while getAnnotateListByFileId lists them for one file.
     * Both return MyAnnotateBean.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/note/list")
    suspend fun getMyAnnotateList(@Body body: UserIdBody): HttpResult<List<MyAnnotateBean>>

    /**
     * Carries the cgd header like the other note endpoints.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/note/getByFile")
    suspend fun getAnnotateListByFileId(@Body body: FileIdBody): HttpResult<List<MyAnnotateBean>>

    /**
     * Deletes by IdBody, under the cgd header.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/note/delete")
    suspend fun deleteAnnotate(@Body body: IdBody): HttpResult<Any>

    // -----------------聊天相关接口-------------------

    @POST("im/rongYunToken")
    suspend fun refreshRongToken(): HttpResult<String>

    /**
     * Returns the GroupInfo class from the db.entity package directly, so the converter maps the
     * response straight into that entity type.
     */
    @POST("im/groupInfo")
    suspend fun getGroupInfo(@Body body: GroupIdBody): HttpResult<GroupInfo>

    /**
     * Like getGroupInfo, this returns a db.entity class, UserInfo, instead of a network model.
     */
    @POST("im/getSingleChatUserInfo")
    suspend fun getUserInfo(@Body body: UserIdBody): HttpResult<UserInfo>

    /**
     * Returns a String from the server for the chat it creates. Its meaning is not stated here.
     */
    @POST("im/secretChatCreate")
    suspend fun createSecretChat(@Body body: UserIdBody): HttpResult<String>

    /**
     * Takes UserIdsBody, a list of user ids, and returns a String.
     */
    @POST("im/groupCreate")
    suspend fun createGroup(@Body body: UserIdsBody): HttpResult<String>

    /**
     * Despite its name, takes a UserIdBody and returns FriendBean items, the same type the other
     * friend lists use.
     */
    @POST("/hio/gzb/v2/im/acquaintanceRadar")
    suspend fun getAcquaintance(@Body body: UserIdBody): HttpResult<List<FriendBean>>

    /**
     * Add and delete (next) share FriendUserIdBody and a String result.
     */
    @POST("/hio/gzb/v2/im/addFriends")
    suspend fun addFriend(@Body body: FriendUserIdBody): HttpResult<String>

    /**
     * Same body and result as addFriend; only the path differs.
     */
    @POST("/hio/gzb/v2/im/deleteFriends")
    suspend fun deleteFriend(@Body body: FriendUserIdBody): HttpResult<String>

    /**
     * Takes no body, so Retrofit sends an empty POST body.
     */
    @POST("im/currentJoinGroups")
    suspend fun getMyGroup(): HttpResult<List<GroupBean>>

    /**
     * The same AddressBookBody is posted here and to getAddressBookFriends. Only the path changes
     * which FriendBean list comes back.
     */
    @POST("/hio/gzb/v2/im/addressBook")
    suspend fun getAddressBook(@Body body: AddressBookBody): HttpResult<List<FriendBean>>

    /**
     * Shares its body type with getAddressBook.
     */
    @POST("/hio/gzb/v2/im/addressBookFriend")
    suspend fun getAddressBookFriends(@Body body: AddressBookBody): HttpResult<List<FriendBean>>

    /**
     * Returns one RelationShipBean for the user given in UserIdBody.
     */
    @POST("/hio/gzb/v2/im/commonInformation")
    suspend fun getRelationShip(@Body body: UserIdBody): HttpResult<RelationShipBean>

    /**
     * Filters by the text in TextBody and returns FriendBean.
     */
    @POST("/hio/gzb/v2/im/friendOrAddressBookUsers")
    suspend fun getFriendsListWithAddressBook(@Body body: TextBody): HttpResult<List<FriendBean>>

    /**
     * Filters friends with GetFriendsBody.
     */
    @POST("/hio/gzb/v2/im/friendList")
    suspend fun getFriendsList(@Body body: GetFriendsBody): HttpResult<List<FriendBean>>

    /**
     * Paged with PagingBody, like getRecommendFriend.
     */
    @POST("/hio/gzb/v2/im/newFriendsList")
    suspend fun getNewFriendsList(@Body body: PagingBody): HttpResult<List<FriendBean>>

    /**
     * The only path here under a friend prefix rather than im.
     */
    @POST("/hio/gzb/v2/friend/recommend")
    suspend fun getRecommendFriend(@Body body: PagingBody): HttpResult<List<FriendBean>>

    /**
     * Accepts by FriendUserIdBody, the same body type used to add and delete friends.
     */
    @POST("/hio/gzb/v2/im/accept")
    suspend fun acceptFriendRequest(@Body body: FriendUserIdBody): HttpResult<Any>

    /**
     * The type in CustomServiceTypeBody selects which CustomServiceBean is returned.
     */
    @POST("/hio/gzb/v2/im/csr")
    suspend fun getCustomService(@Body body: CustomServiceTypeBody): HttpResult<CustomServiceBean>

    /**
     * Sends the greeting in CustomServiceGreetBody, and only the wrapper status of the Any result
     * is usable.
     */
    @POST("/hio/gzb/v2/im/sendCsrMsg")
    suspend fun customServiceSayHi(@Body body: CustomServiceGreetBody): HttpResult<Any>

    /**
     * Dismiss takes GroupIdBody, while quit and join (next) take GroupBody.
     */
    @POST("im/groupDismiss")
    suspend fun dismissGroup(@Body body: GroupIdBody): HttpResult<Any>

    /**
     * Uses GroupBody, not GroupIdBody, and joinGroup does the same.
     */
    @POST("im/groupQuit")
    suspend fun quitGroup(@Body body: GroupBody): HttpResult<Any>

    /**
     * Posts the same GroupBody type as quitGroup.
     */
    @POST("im/groupJoin")
    suspend fun joinGroup(@Body body: GroupBody): HttpResult<Any>

    /**
     * Uses ChangeGroupNameBody, and only the wrapper status of the Any result is usable.
     */
    @POST("im/modifyGroupName")
    suspend fun changeGroupName(@Body body: ChangeGroupNameBody): HttpResult<Any>

    /**
     * Returns every member for GroupIdBody. getSingleGroupMember narrows this by
     * GroupMemberIdsBody.
     */
    @POST("im/groupUserQuery")
    suspend fun getGroupMember(@Body body: GroupIdBody): HttpResult<List<GroupMemberInfoBean>>

    /**
     * Still returns a list, even when only one member id is sent.
     */
    @POST("/hio/gzb/v2/im/groupUserDetail")
    suspend fun getSingleGroupMember(@Body body: GroupMemberIdsBody): HttpResult<List<GroupMemberInfoBean>>

    /**
     * Returns ConfigBean items, like getConfig, but selected by DemandTypeBody.
     */
    @POST("/hio/gzb/v2/customized/getUserRequirements")
    suspend fun getCompanyDemandList(@Body body: DemandTypeBody): HttpResult<List<ConfigBean>>

    /**
     * Shares RecommendCompanyBody with getServiceCompanyList. One path is v2 and absolute, the
     * other relative.
     */
    @POST("/hio/gzb/v2/config/deliverCompany")
    suspend fun getDeliverCompanyList(@Body body: RecommendCompanyBody): HttpResult<List<ServiceCompanyBean>>

    /**
     * Relative path with the same body type as getDeliverCompanyList.
     */
    @POST("config/recommendCompany")
    suspend fun getServiceCompanyList(@Body body: RecommendCompanyBody): HttpResult<List<ServiceCompanyBean>>

    /**
     * Same SearchCompanyBody as searchServiceCompanyList, but posted to the deliver path.
     */
    @POST("config/deliverSearchCompany")
    suspend fun searchDeliverCompanyList(@Body body: SearchCompanyBody): HttpResult<List<ServiceCompanyBean>>

    /**
     * Absolute path with v1 written out in full. With baseUrl as base it matches
     * getCompanyProfile's path, but this call sends an IdBody and expects a ServiceCompanyBean.
     */
    @POST("/hio/gzb/v1/config/getCompany")
    suspend fun getCompany(@Body body: IdBody): HttpResult<ServiceCompanyBean>

    /**
     * Paged with PagingBody and returns ServiceCompanyBean, like the other company lists.
     */
    @POST("/hio/gzb/v2/config/provinceStockMarkets")
    suspend fun getLocalExchangeList(@Body body: PagingBody
    ): HttpResult<List<ServiceCompanyBean>>

    /**
     * The type argument is sent as the query parameter type, URL-encoded by Retrofit. A GET
     * carries no body.
     */
    @GET("/hio/gzb/v2/file/bannerUrls")
    suspend fun getBanners(@Query("type") type: String): HttpResult<List<BannerBean>>

    /**
     * 获取发布需求
     */
    @POST("/hio/gzb/v2/demand/capitalIncreaseList")
    suspend fun getHomepageInvestDemand(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * The same CategoryPagingBody is used by getDemandListByType. The TypePagingBody overload of
     * this name reaches a legacy video path instead.
     */
    @POST("/hio/gzb/v2/service/searchByCategory")
    suspend fun getServiceListByType(@Body body: CategoryPagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * 从这些分类中去搜索需求
     */
    @POST("/hio/gzb/v2/demand/searchByCategory")
    suspend fun getDemandListByType(@Body body: CategoryPagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns UserPublishedBean. Many list and search endpoints below share that type.
     */
    @POST("/hio/gzb/v2/common/searchByType")
    suspend fun searchByType(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Takes no body and returns UserPublishedBean.
     */
    @POST("/hio/gzb/v2/capital/advertisingSpace")
    suspend fun getHomepageRecommendCapital(): HttpResult<List<UserPublishedBean>>

    /**
     * 并购项目
     */
    @POST("/hio/gzb/v2/merge/filter")
    suspend fun getMergeProjectList(@Body body: CommonFilterBody): HttpResult<List<MAndAProjectBean>>

    /**
     * Returns a single MAndAProjectBean for an IdBody.
     */
    @POST("/hio/gzb/v2/merge/details")
    suspend fun getMergeProjectDetails(@Body body: IdBody): HttpResult<MAndAProjectBean>

    /**
     * The same SearchBody type serves many search endpoints here; only the path chooses the domain
     * searched.
     */
    @POST("/hio/gzb/v2/merge/search")
    suspend fun searchMergeProjectList(@Body body: SearchBody): HttpResult<List<MAndAProjectBean>>

    /**
     * Release and modify (next) share PublishMergeBody, and only the path decides create versus
     * update.
     */
    @POST("/hio/gzb/v2/merge/release")
    suspend fun publishMergeProject(@Body body: PublishMergeBody): HttpResult<Any>

    /**
     * Same body type as publishMergeProject.
     */
    @POST("/hio/gzb/v2/merge/modify")
    suspend fun modifyMergeProject(@Body body: PublishMergeBody): HttpResult<Any>

    /**
     * Cases return UserPublishedBean, while projects return MAndAProjectBean, though both are
     * filtered with CommonFilterBody.
     */
    @POST("/hio/gzb/v2/vision/merge/filter")
    suspend fun getMergeCaseList(@Body body: CommonFilterBody): HttpResult<List<UserPublishedBean>>

    /**
     * Searches merge cases under the vision path.
     */
    @POST("/hio/gzb/v2/vision/merge/search")
    suspend fun searchMergeCaseList(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Searches transfer cases under the same vision prefix, using SearchBody.
     */
    @POST("/hio/gzb/v2/vision/transfer/search")
    suspend fun searchTransferCaseList(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Paged by TypePagingBody, the same body type the legacy video ByType calls use.
     */
    @POST("/hio/gzb/v2/vision/list")
    suspend fun getCapitalVisionList(@Body body: TypePagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * IdPagingBody carries both an id and paging.
     */
    @POST("/hio/gzb/v2/vision/companyList")
    suspend fun getCapitalVisionListById(@Body body: IdPagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns the analysis as a String payload. aiAnalysisStock does the same for stock
     * controllers.
     */
    @POST("/hio/gzb/v2/vision/aiAnalysis")
    suspend fun aiAnalysisCase(@Body body: IdBody): HttpResult<String>

    /**
     * GoodsTypeBody selects which GoodBean list is returned.
     */
    @POST("/hio/gzb/v2/pay/goods")
    suspend fun getGoodsList(@Body body: GoodsTypeBody): HttpResult<List<GoodBean>>

    /**
     * A GET with no parameters.
     */
    @GET("/hio/gzb/v2/pay/account")
    suspend fun getAccountDetails(): HttpResult<AccountDetailsBean>

    /**
     * A GET with no parameters that returns MemberInfoBean.
     */
    @GET("/hio/gzb/v2/membership/info")
    suspend fun getMemberInfo(): HttpResult<MemberInfoBean>

    /**
     * A relative v1 path returning WxOrderBean. getAliPayData takes the same GetPayDataBody but is
     * v2 and returns OrderStringBean.
     */
    @POST("pay/weChatPayTradeApp")
    suspend fun getWxPayData(@Body body: GetPayDataBody): HttpResult<WxOrderBean>

    /**
     * Shares GetPayDataBody with getWxPayData. Only the path and result type differ.
     */
    @POST("/hio/gzb/v2/pay/aliPayTradeApp")
    suspend fun getAliPayData(@Body body: GetPayDataBody): HttpResult<OrderStringBean>

    /**
     * A cgd path with the checkrules header that returns a String. It is separate from
     * getShareUrl, which returns ShareDataBean.
     */
    @Headers("header_extend:checkrules")
    @POST("/hio/cgd/v2/common/shareFile")
    suspend fun getShareData(@Body fileIdBody: FileIdBody): HttpResult<String>

    /**
     * Sends the AuthCodeBody, and only the wrapper status of the Any result is usable.
     */
    @POST("/hio/gzb/v2/pay/alipayOauthToken")
    suspend fun bindAliPay(@Body body: AuthCodeBody): HttpResult<Any>

    /**
     * Unbinds using UnBindAliAccountBody.
     */
    @POST("/hio/gzb/v2/pay/unbindPayAccount")
    suspend fun unBindAliAccount(@Body body: UnBindAliAccountBody): HttpResult<Any>

    /**
     * Returns summary items, while getBillDetails returns one BillDetailsBean for an OrderIdBody.
     */
    @POST("/hio/gzb/v2/pay/billSummary")
    suspend fun getBillList(@Body body: GetBillDetailsBody): HttpResult<List<BillItemBean>>

    /**
     * Uses OrderIdBody, not the generic IdBody.
     */
    @POST("/hio/gzb/v2/pay/orderDetail")
    suspend fun getBillDetails(@Body body: OrderIdBody): HttpResult<BillDetailsBean>

    /**
     * Sends ReceiveBookBody, and only the wrapper status of the Any result is usable.
     */
    @POST("/hio/gzb/v2/user/book/receiveBook")
    suspend fun receiveBook(@Body body: ReceiveBookBody): HttpResult<Any>

    /**
     * Returns a single GetBookRecordBean, not a list.
     */
    @POST("/hio/gzb/v2/user/book/findBookReceiveRecord")
    suspend fun getBookRecord(@Body body: UserIdBody
    ): HttpResult<GetBookRecordBean>

    /**
     * Returns SearchAllResultBean, while searchAllPublish at a different path returns
     * UserPublishedBean for the same SearchBody type.
     */
    @POST("/hio/gzb/v2/common/searchAll")
    suspend fun searchAll(@Body body: SearchBody): HttpResult<List<SearchAllResultBean>>

    /**
     * Its path drops the common segment used by searchAll.
     */
    @POST("/hio/gzb/v2/searchAll")
    suspend fun searchAllPublish(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns HttpResult2, not HttpResult, as do the other two textlink calls. Callers must unwrap
     * it with handling written for HttpResult2.
     */
    @POST("/hio/gzb/v2/textlink/getSuggestions")
    suspend fun getAssociativeWords(@Body body: TextBody): HttpResult2<List<String>>

    /**
     * Returns the nested CapitalVisionBean.Company type inside HttpResult2.
     */
    @POST("/hio/gzb/v2/textlink/getCompanyLinks")
    suspend fun getCompanyLinks(@Body body: MatchCompanyLinkBody): HttpResult2<List<CapitalVisionBean.Company>>

    /**
     * Returns CapitalVisionBean.Doc items inside HttpResult2.
     */
    @POST("/hio/gzb/v2/textlink/getRuleLinks")
    suspend fun getRuleLinks(@Body body: TextBody): HttpResult2<List<CapitalVisionBean.Doc>>

    /**
     * A relative v1 path, while the other comment endpoints are v2.
     */
    @POST("communicate/deleteComment")
    suspend fun deleteComment(@Body body: CommentIdBody
    ): HttpResult<Any>

    /**
     * 获取评论列表
     */
    @POST("/hio/gzb/v2/communicate/commentList")
    suspend fun getCommentList(@Body body: GetCommentListBody): HttpResult<CommentWithRequestDate>

    /**
     * 获取回复列表
     */
    @POST("/hio/gzb/v2/communicate/replyCommentList")
    suspend fun getSubCommentList(@Body body: GetSubCommentListBody): HttpResult<SubCommentWithRequestDate>

    /**
     * 发送评论
     */
    @POST("/hio/gzb/v2/communicate/comment")
    suspend fun comment(@Body body: CommentBody
    ): HttpResult<CommentResultBean>

    /**
     * 发送回复的评论
     */
    @POST("/hio/gzb/v2/communicate/replyComment")
    suspend fun replyComment(@Body body: ReplyCommentBody): HttpResult<CommentResultBean>


    /**
     * Posts ReportBody to the accuse path, and only the wrapper status of the Any result is
     * usable.
     */
    @POST("/hio/gzb/v2/communicate/accuse")
    suspend fun report(@Body body: ReportBody
    ): HttpResult<Any>


    /**
     * Returns StateBean, the same type as thumpUp and follow.
     */
    @POST("/hio/gzb/v2/communicate/collect")
    suspend fun collect(@Body body: CollectBody
    ): HttpResult<StateBean>

    /**
     * Posts to the snap path and returns StateBean.
     */
    @POST("/hio/gzb/v2/communicate/snap")
    suspend fun thumpUp(@Body body: ThumbUpBody
    ): HttpResult<StateBean>

    /**
     * The path is under user, unlike collect and snap, which are under communicate.
     */
    @POST("/hio/gzb/v2/user/focus")
    suspend fun follow(@Body body: FollowBody
    ): HttpResult<StateBean>

    /**
     * The GetCollectionBody overload. The legacy UserIdPagingBody overload of the same name
     * reaches video/collectList and returns PublishedVideoBean.
     */
    @POST("/hio/gzb/v2/communicate/collectList")
    suspend fun getCollectList(@Body body: GetCollectionBody
    ): HttpResult<List<UserPublishedBean>>

    /**
     * Returns ShareDataBean, not the String that getShareData returns.
     */
    @POST("/hio/gzb/v2/communicate/share")
    suspend fun getShareUrl(@Body body: GetShareUrlBody):
            HttpResult<ShareDataBean>

    /**
     * Paged by GetNewSharesBody.
     */
    @POST("/hio/gzb/v2/stock/controllerList")
    suspend fun getSubscribeNewShares(
        @Body body: GetNewSharesBody
    ): HttpResult<List<NewSharesBean>>

    /**
     * IdPagingBody narrows the list to one id.
     */
    @POST("/hio/gzb/v2/stock/controllerCompanyList")
    suspend fun getSubscribeNewSharesByUd(@Body body: IdPagingBody): HttpResult<List<NewSharesBean>>

    /**
     * Takes no body.
     */
    @POST("/hio/gzb/v2/stock/controllerLatestSummary")
    suspend fun getSubscribeNewSharesThisWeek(): HttpResult<List<NewSharesBean>>

    /**
     * The stock controller search path, using SearchBody.
     */
    @POST("/hio/gzb/v2/stock/controllerSearchList")
    suspend fun searchSubscribeNewShares(@Body body: SearchBody): HttpResult<List<NewSharesBean>>

    /**
     * getRaiseRankList takes the same GetRankingListBody but returns UserPublishedBean instead of
     * NewSharesBean.
     */
    @POST("/hio/gzb/v2/stock/rankList")
    suspend fun getRankingList(@Body body: GetRankingListBody): HttpResult<List<NewSharesBean>>

    /**
     * Same body type as getRankingList, with a different result type.
     */
    @POST("/hio/gzb/v2/stock/raiseRankList")
    suspend fun getRaiseRankList(@Body body: GetRankingListBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns NewSharesBean for a SearchBody.
     */
    @POST("/hio/gzb/v2/stock/increaseSearchList")
    suspend fun searchRankingList(@Body body: SearchBody): HttpResult<List<NewSharesBean>>

    /**
     * A demand path that still returns NewSharesBean.
     */
    @POST("/hio/gzb/v2/demand/costEffectiveRank")
    suspend fun getHighCostPerformanceCompany(): HttpResult<List<NewSharesBean>>

    /**
     * Returns a single IncomeVariationBean.
     */
    @POST("/hio/gzb/v2/stock/expectedRatio")
    suspend fun getIncomeVariation(@Body body: GetIncomeVariationBody): HttpResult<IncomeVariationBean>

    /**
     * Returns a bare Boolean payload.
     */
    @POST("/hio/gzb/v2/stock/trendStatus")
    suspend fun getShowStockStatus(): HttpResult<Boolean>

    /**
     * This and collectListedCompany take CollectCompanyBody and return StateBean. Only the path
     * separates controllers from companies.
     */
    @POST("/hio/gzb/v2/stock/collectController")
    suspend fun collectController(@Body body: CollectCompanyBody): HttpResult<StateBean>

    /**
     * Same body and result as collectController.
     */
    @POST("/hio/gzb/v2/stock/collectCompany")
    suspend fun collectListedCompany(@Body body: CollectCompanyBody): HttpResult<StateBean>

    /**
     * Returns ServiceCompanyBean, like the company lists above.
     */
    @POST("/hio/gzb/v2/stock/myCompanies")
    suspend fun getMyCollectedCompany(@Body body: GetCollectedCompanyBody): HttpResult<List<ServiceCompanyBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/stock/myControllers")
    suspend fun getMyControllers(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns a String payload, like aiAnalysisCase.
     */
    @POST("/hio/gzb/v2/stock/controller/aiAnalysis")
    suspend fun aiAnalysisStock(@Body body: IdBody): HttpResult<String>

    /**
     * Takes no body.
     */
    @POST("/hio/gzb/v2/stock/getBi")
    suspend fun getBi(): HttpResult<List<UserPublishedBean>>

    /**
     * The capital, demand and service details calls (750, 756, 759) all return
     * PublishedDetailsBean for an IdBody.
     */
    @POST("/hio/gzb/v2/capital/details")
    suspend fun getCapitalDetails(@Body body: IdBody): HttpResult<PublishedDetailsBean>

    /**
     * Returns UserPublishedBean rather than PublishedDetailsBean.
     */
    @POST("/hio/gzb/v2/vision/detail")
    suspend fun getCapitalVisionDetails(@Body body: IdBody): HttpResult<UserPublishedBean>

    /**
     * Returns the same PublishedDetailsBean as the capital and service details.
     */
    @POST("/hio/gzb/v2/demand/details")
    suspend fun getDemandDetails(@Body body: IdBody): HttpResult<PublishedDetailsBean>

    /**
     * The same result type as getCapitalDetails.
     */
    @POST("/hio/gzb/v2/service/details")
    suspend fun getServiceDetails(@Body body: IdBody): HttpResult<PublishedDetailsBean>

    /**
     * Returns only the nested PublishedDetailsBean.CommonCardVo.
     */
    @POST("/hio/gzb/v2/stock/controller/details")
    suspend fun getSubscriptionDetails(@Body body: IdBody): HttpResult<PublishedDetailsBean.CommonCardVo>

    /**
     * Filtered with CommonFilterBody, like getMergeProjectList.
     */
    @POST("/hio/gzb/v2/merge/recommend")
    suspend fun getRecommendProjectList(@Body body: CommonFilterBody): HttpResult<List<MAndAProjectBean>>

    /**
     * Returns UserPublishedBean, like getMergeCaseList.
     */
    @POST("/hio/gzb/v2/vision/merge/recommend")
    suspend fun getRecommendCaseList(@Body body: CommonFilterBody): HttpResult<List<UserPublishedBean>>

    /**
     * Shares RecommendDemandBody with getSubscriptionRecommendList.
     */
    @POST("/hio/gzb/v2/demand/recommend")
    suspend fun getDemandRecommendList(@Body body: RecommendDemandBody): HttpResult<List<UserPublishedBean>>

    /**
     * A GET that returns one ExhibitionBean.
     */
    @GET("/hio/gzb/v2/demand/getExhibition")
    suspend fun getExhibition(): HttpResult<ExhibitionBean>

    /**
     * Returns ExhibitionBean for an IdBody.
     */
    @POST("/hio/gzb/v2/demand/exhibitionDetails")
    suspend fun getExhibitionDetails(@Body body: IdBody): HttpResult<ExhibitionBean>

    /**
     * A paged list of ExhibitionBean.
     */
    @POST("/hio/gzb/v2/demand/getExhibitionList")
    suspend fun getExhibitionList(@Body body: PagingBody): HttpResult<List<ExhibitionBean>>

    /**
     * Uses the same RecommendDemandBody as getDemandRecommendList.
     */
    @POST("/hio/gzb/v2/stock/controllerHomeList")
    suspend fun getSubscriptionRecommendList(@Body body: RecommendDemandBody): HttpResult<List<UserPublishedBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/service/recommend")
    suspend fun getServiceRecommendList(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Takes no body.
     */
    @POST("/hio/gzb/v2/user/defaultDisplay")
    suspend fun getDefaultDisplayUserProfileType(): HttpResult<DisplayUserProfileTypeBean>

    /**
     * Returns UserCertificationBean for the user in UserIdBody.
     */
    @POST("/hio/gzb/v2/user/viewCertificate")
    suspend fun getUserCertification(@Body body: UserIdBody): HttpResult<UserCertificationBean>

    /**
     * Searches demands with SearchBody.
     */
    @POST("/hio/gzb/v2/demand/search")
    suspend fun searchDemands(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Release and modify (next) share PublishDemandBody.
     */
    @POST("/hio/gzb/v2/demand/release")
    suspend fun publishDemand(@Body body: PublishDemandBody): HttpResult<Any>

    /**
     * The same body type as publishDemand.
     */
    @POST("/hio/gzb/v2/demand/modify")
    suspend fun modifyDemand(@Body body: PublishDemandBody): HttpResult<Any>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/capital/recommend")
    suspend fun getCapitalRecommendList(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Searches capitals with SearchBody.
     */
    @POST("/hio/gzb/v2/capital/search")
    suspend fun searchCapitals(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Release and modify (next) share PublishCapitalBody.
     */
    @POST("/hio/gzb/v2/capital/release")
    suspend fun publishCapital(@Body body: PublishCapitalBody): HttpResult<Any>

    /**
     * The same body type as publishCapital.
     */
    @POST("/hio/gzb/v2/capital/modify")
    suspend fun modifyCapital(@Body body: PublishCapitalBody): HttpResult<Any>

    /**
     * The SearchBody overload. The SearchVideoBody overload of searchService reaches
     * video/searchService and returns PublishedVideoBean.
     */
    @POST("/hio/gzb/v2/service/search")
    suspend fun searchService(@Body body: SearchBody): HttpResult<List<UserPublishedBean>>

    /**
     * Release and modify (next) share PublishServiceBody.
     */
    @POST("/hio/gzb/v2/service/release")
    suspend fun publishService(@Body body: PublishServiceBody): HttpResult<Any>

    /**
     * The same body type as publishService.
     */
    @POST("/hio/gzb/v2/service/modify")
    suspend fun modifyService(@Body body: PublishServiceBody): HttpResult<Any>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/user/getMyCity")
    suspend fun getSameCityPublishedList(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Same shape as getSameCityPublishedList.
     */
    @POST("/hio/gzb/v2/user/getMyFocused")
    suspend fun getFollowedPublishedList(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * getMyMergeProjectList posts the same GetUserVideoBody to the same path but parses the reply
     * as MAndAProjectBean. The caller picks the method that matches the item type requested in the
     * body.
     */
    @POST("/hio/gzb/v2/user/getMyCreated")
    suspend fun getUserPublishedList(@Body body: GetUserVideoBody): HttpResult<List<UserPublishedBean>>

    /**
     * 个人中心获取已发布并购项目接口
     */
    @POST("/hio/gzb/v2/user/getMyCreated")
    suspend fun getMyMergeProjectList(@Body body: GetUserVideoBody): HttpResult<List<MAndAProjectBean>>

    /**
     * Deletes by ObjectIdBody.
     */
    @POST("/hio/gzb/v2/user/deleteMyCreated")
    suspend fun deleteMyPublish(@Body body: ObjectIdBody): HttpResult<Any>

    /**
     * Returns FriendBean for a SearchBody.
     */
    @POST("/hio/gzb/v2/im/search")
    suspend fun searchUser(@Body body: SearchBody): HttpResult<List<FriendBean>>

    /**
     * Modify and publish (next) both take CooperationIntentionBody and return an
     * ArrayList<BusinessOpportunityBean>.
     */
    @POST("/hio/gzb/v2/biz/modify")
    suspend fun modifyCooperationIntention(@Body body: CooperationIntentionBody):
            HttpResult<ArrayList<BusinessOpportunityBean>>

    /**
     * Same body and result as modifyCooperationIntention.
     */
    @POST("/hio/gzb/v2/biz/release")
    suspend fun publishCooperationIntention(
        @Body body: CooperationIntentionBody
    ): HttpResult<ArrayList<BusinessOpportunityBean>>

    /**
     * Takes IdBody.
     */
    @POST("/hio/gzb/v2/biz/recommendList")
    suspend fun getBusinessOpportunityList
                (@Body body: IdBody): HttpResult<List<BusinessOpportunityBean>>

    /**
     * Returns one CooperationIntentionBean.
     */
    @POST("/hio/gzb/v2/biz/detail")
    suspend fun getCooperationIntentionDetails
                (@Body body: IdBody): HttpResult<CooperationIntentionBean>

    /**
     * A paged list of CooperationIntentionBean.
     */
    @POST("/hio/gzb/v2/biz/list")
    suspend fun getCooperationIntentionList
                (@Body body: PagingBody): HttpResult<List<CooperationIntentionBean>>

    /**
     * Deletes by IdBody.
     */
    @POST("/hio/gzb/v2/biz/delete")
    suspend fun deleteCooperationIntention(@Body body: IdBody): HttpResult<Any>

    // -----------------知识问答相关接口-------------------

    @POST("/hio/gzb/v2/knowledge/default")
    suspend fun getKnowledgeList(@Body body: KnowledgeTypeBody): HttpResult<List<UserPublishedBean>>

    /**
     * Takes KnowledgeListBody.
     */
    @POST("/hio/gzb/v2/knowledge/recommend")
    suspend fun getRecommendKnowledge(@Body body: KnowledgeListBody): HttpResult<List<UserPublishedBean>>

    /**
     * getHomepageDynamic takes the same ObjectTypeBody at another path.
     */
    @POST("/hio/gzb/v2/knowledge/hot")
    suspend fun getHomepageRecommendKnowledge(@Body body: ObjectTypeBody): HttpResult<List<UserPublishedBean>>

    /**
     * Same body type as getHomepageRecommendKnowledge.
     */
    @POST("/hio/gzb/v2/knowledge/dynamic")
    suspend fun getHomepageDynamic(@Body body: ObjectTypeBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns KnowledgeDetailsBean for an ObjectIdBody.
     */
    @POST("/hio/gzb/v2/knowledge/details")
    suspend fun getKnowledgeDetails(@Body body: ObjectIdBody): HttpResult<KnowledgeDetailsBean>

    /**
     * Create and modify (next) share EditKnowledgeBody.
     */
    @POST("/hio/gzb/v2/knowledge/create")
    suspend fun createKnowledge(@Body body: EditKnowledgeBody): HttpResult<Any>

    /**
     * The same body type as createKnowledge.
     */
    @POST("/hio/gzb/v2/knowledge/modify")
    suspend fun modifyKnowledge(@Body body: EditKnowledgeBody): HttpResult<Any>

    /**
     * Uses SearchKnowledgeBody, not the generic SearchBody.
     */
    @POST("/hio/gzb/v2/knowledge/search")
    suspend fun searchKnowledgeList(@Body body: SearchKnowledgeBody): HttpResult<List<UserPublishedBean>>

    /**
     * The paged overload. The no-argument getRecommendQuestions further down reaches the AI
     * quickQuestions path and returns plain strings.
     */
    @POST("/hio/gzb/v2/knowledge/questions")
    suspend fun getRecommendQuestions(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/knowledge/collected")
    suspend fun getCollectedQuestions(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/knowledge/focused")
    suspend fun getFollowedKnowledge(@Body body: PagingBody): HttpResult<List<UserPublishedBean>>

    /**
     * getDiscussList takes the same KnowledgeIdBody at another path.
     */
    @POST("/hio/gzb/v2/knowledge/answerList")
    suspend fun getAnswerListByAnswer(@Body body: KnowledgeIdBody): HttpResult<List<UserPublishedBean>>

    /**
     * Same body type as getAnswerListByAnswer.
     */
    @POST("/hio/gzb/v2/knowledge/discussList")
    suspend fun getDiscussList(@Body body: KnowledgeIdBody): HttpResult<List<UserPublishedBean>>

    /**
     * publishDiscuss posts the same AnswerBody type to a different path.
     */
    @POST("/hio/gzb/v2/knowledge/answer")
    suspend fun publishAnswer(@Body body: AnswerBody): HttpResult<Any>

    /**
     * modifyDiscuss reuses ModifyAnswerBody.
     */
    @POST("/hio/gzb/v2/knowledge/modify/answer")
    suspend fun modifyAnswer(@Body body: ModifyAnswerBody): HttpResult<Any>

    /**
     * Same body type as publishAnswer.
     */
    @POST("/hio/gzb/v2/knowledge/discuss")
    suspend fun publishDiscuss(@Body body: AnswerBody): HttpResult<Any>

    /**
     * Same body type as modifyAnswer.
     */
    @POST("/hio/gzb/v2/knowledge/modify/discuss")
    suspend fun modifyDiscuss(@Body body: ModifyAnswerBody): HttpResult<Any>

    /**
     * Sends InviteAnswerBody.
     */
    @POST("/hio/gzb/v2/knowledge/invite")
    suspend fun inviteAnswer(@Body body: InviteAnswerBody): HttpResult<Any>

    /**
     * Returns a bare Int. The path spelling must stay exactly as the server expects.
     */
    @POST("/hio/gzb/v2/knowledge/hasNewDicussion")
    suspend fun hasNewDiscussion(): HttpResult<Int>

    // -----------------专家相关接口-------------------

    @POST("/hio/gzb/v2/expert/advertisingSpace")
    suspend fun getHomePageRecommendExpert(): HttpResult<List<ExpertBean>>

    /**
     * Takes GetRecommendExertBody.
     */
    @POST("/hio/gzb/v2/expert/recommend")
    suspend fun getRecommendExert(@Body body: GetRecommendExertBody): HttpResult<List<ExpertBean>>

    /**
     * Uses SearchBody to filter by domain.
     */
    @POST("/hio/gzb/v2/expert/domainsList")
    suspend fun getExertByType(@Body body: SearchBody): HttpResult<List<ExpertBean>>

    /**
     * Uses SearchExpertBody.
     */
    @POST("/hio/gzb/v2/expert/search")
    suspend fun searchExert(@Body body: SearchExpertBody): HttpResult<List<ExpertBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("/hio/gzb/v2/expert/focusList")
    suspend fun getFollowedExert(@Body body: PagingBody): HttpResult<List<ExpertBean>>

    /**
     * Sends UserIdBody, and only the wrapper status of the Any result is usable.
     */
    @POST("/hio/gzb/v2/expert/addMessageCount")
    suspend fun countExpertChat(@Body body: UserIdBody): HttpResult<Any>

    /**
     * A GET that returns FieldBean items. updateMyFollowedExpertField writes the set with
     * DomainsBody.
     */
    @GET("/hio/gzb/v2/user/getMyDomain")
    suspend fun getMyFollowedExpertField(): HttpResult<List<FieldBean>>

    /**
     * Writes the set of fields that the GET above reads.
     */
    @POST("/hio/gzb/v2/user/updateMyDomain")
    suspend fun updateMyFollowedExpertField(@Body body: DomainsBody): HttpResult<Any>

    // -----------------互动消息相关接口-------------------

    @POST("/hio/gzb/v2/reminder/all")
    suspend fun getAllInteractiveMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    /**
     * The reminder calls (960–972) all take PagingBody and return InteractiveMessageBean. Only the
     * path picks the message kind.
     */
    @POST("/hio/gzb/v2/reminder/comments")
    suspend fun getCommentMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    /**
     * Same shape as getCommentMessageList.
     */
    @POST("/hio/gzb/v2/reminder/snaps")
    suspend fun getThumbUpMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    /**
     * Same shape, for the fans path.
     */
    @POST("/hio/gzb/v2/reminder/fans")
    suspend fun getFansMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    /**
     * Same shape, for the invitations path.
     */
    @POST("/hio/gzb/v2/reminder/invitations")
    suspend fun getInvitationMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    /**
     * Same shape, for the answer discussions path.
     */
    @POST("/hio/gzb/v2/reminder/answerDiscussions")
    suspend fun getDiscussMessageList(@Body body: PagingBody): HttpResult<List<InteractiveMessageBean>>

    // -----------------接单相关接口-------------------

    @POST("/hio/gzb/v2/ordertaker/checkCondition")
    suspend fun checkTakeOrdersQualification(): HttpResult<Boolean>

    /**
     * Takes no body.
     */
    @POST("/hio/gzb/v2/ordertaker/types")
    suspend fun getServiceOrdersType(): HttpResult<List<ServiceOrdersTypeBean>>

    /**
     * Sends SaveServiceOrdersBody.
     */
    @POST("/hio/gzb/v2/ordertaker/save")
    suspend fun saveServiceOrders(@Body body: SaveServiceOrdersBody): HttpResult<Any>

    /**
     * cancelOrders and getMyServiceOrdersData both take TypeBody.
     */
    @POST("/hio/gzb/v2/ordertaker/remove")
    suspend fun cancelOrders(@Body body: TypeBody): HttpResult<Any>

    /**
     * Returns one MyServiceOrdersDataBean.
     */
    @POST("/hio/gzb/v2/ordertaker/display")
    suspend fun getMyServiceOrdersData(@Body body: TypeBody): HttpResult<MyServiceOrdersDataBean>

    /**
     * Takes GetProgramPersonListBody.
     */
    @POST("/hio/gzb/v2/ordertaker/recommend")
    suspend fun getProgramPerson(@Body body: GetProgramPersonListBody): HttpResult<List<UserPublishedBean>>

    /**
     * Takes SearchProgramPersonListBody.
     */
    @POST("/hio/gzb/v2/ordertaker/search")
    suspend fun searchProgramPerson(@Body body: SearchProgramPersonListBody): HttpResult<List<UserPublishedBean>>

    /**
     * Returns PublishedDetailsBean for an IdBody.
     */
    @POST("/hio/gzb/v2/ordertaker/details")
    suspend fun getOrderTakerDetails(@Body body: IdBody): HttpResult<PublishedDetailsBean>

    // -----------------AI相关接口-------------------

    @POST("/hio/gzb/v2/ai/chat")
    suspend fun chat(@Body body: ChatBody): HttpResult<String>

    /**
     * getAiReportFreeCount returns the same AiFreeCountBean from the report path.
     */
    @POST("/hio/gzb/v2/ai/chat/freeCount")
    suspend fun getChatFreeCount(): HttpResult<AiFreeCountBean>

    /**
     * The no-argument overload. The PagingBody overload of getRecommendQuestions reaches a
     * knowledge path instead.
     */
    @POST("/hio/gzb/v2/ai/chat/quickQuestions")
    suspend fun getRecommendQuestions(): HttpResult<List<String>>

    /**
     * Returns an AiReportBean, the same type getMyAiReportList lists.
     */
    @POST("/hio/gzb/v2/company/ai/report/generateReport")
    suspend fun generateReport(@Body body: GenerateReportBody): HttpResult<AiReportBean>

    /**
     * Sends RegenerateBody.
     */
    @POST("/hio/gzb/v2/company/ai/report/regenerateReport")
    suspend fun regenerateReport(@Body body: RegenerateBody): HttpResult<Any>

    /**
     * getAiReportSimple returns the same AiReportDetailsBean type.
     */
    @POST("/hio/gzb/v2/company/ai/report/detail")
    suspend fun getAiReportDetails(@Body body: IdBody): HttpResult<AiReportDetailsBean>

    /**
     * Takes TypeStringBody.
     */
    @POST("/hio/gzb/v2/company/ai/report/sample")
    suspend fun getAiReportSimple(@Body body: TypeStringBody): HttpResult<AiReportDetailsBean>

    /**
     * Takes no body.
     */
    @POST("/hio/gzb/v2/company/ai/report/freeCount")
    suspend fun getAiReportFreeCount(): HttpResult<AiFreeCountBean>

    /**
     * ReportTypeBody is imported from the model package, not the body package.
     */
    @POST("/hio/gzb/v2/company/ai/report/myReports")
    suspend fun getMyAiReportList(@Body body: ReportTypeBody): HttpResult<List<AiReportBean>>

    /**
     * Deletes every id in IdsBody in one call.
     */
    @POST("/hio/gzb/v2/company/ai/report/delete")
    suspend fun deleteAiReport(@Body body: IdsBody): HttpResult<Any>

    /**
     * Sends FeedBackBody.
     */
    @POST("/hio/gzb/v2/company/ai/report/feedback")
    suspend fun feedback(@Body body: FeedBackBody): HttpResult<Any>

    /**
     * Sends SatisfiedBody.
     */
    @POST("/hio/gzb/v2/company/ai/report/satisfied")
    suspend fun satisfied(@Body body: SatisfiedBody): HttpResult<Any>

    // 旧版视频、课程与个人资料页面仍在调用的接口

    @POST("video/followedDemands")
    suspend fun getFollowedDemandList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * The followed, same-city and search calls in this block return PublishedVideoBean and mostly
     * use relative v1 paths.
     */
    @POST("video/followedServices")
    suspend fun getFollowedServiceList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Takes GetVideoBody.
     */
    @POST("video/followedCourses")
    suspend fun getFollowedCourseList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Paged with PagingBody.
     */
    @POST("video/recommendDemands")
    suspend fun getRecommendDemandsList(@Body body: PagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Same shape as getRecommendDemandsList.
     */
    @POST("video/recommendServices")
    suspend fun getRecommendServiceList(@Body body: PagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Same shape, for the courses path.
     */
    @POST("video/recommendCourses")
    suspend fun getRecommendCoursesList(@Body body: PagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Takes GetVideoBody.
     */
    @POST("video/sameCityDemands")
    suspend fun getSameCityDemandList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Same shape as getSameCityDemandList.
     */
    @POST("video/sameCityServices")
    suspend fun getSameCityServiceList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Same shape, for courses.
     */
    @POST("video/sameCityCourses")
    suspend fun getSameCityCourseList(@Body body: GetVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * The TypePagingBody overload of getDemandListByType. Passing a CategoryPagingBody instead
     * selects the v2 overload, which returns UserPublishedBean rather than PublishedVideoBean.
     */
    @POST("video/demandsByType")
    suspend fun getDemandListByType(@Body body: TypePagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * The TypePagingBody overload of getServiceListByType. A CategoryPagingBody selects the v2
     * version.
     */
    @POST("video/servicesByType")
    suspend fun getServiceListByType(@Body body: TypePagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Takes TypePagingBody.
     */
    @POST("video/coursesByType")
    suspend fun getCourseListByType(@Body body: TypePagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Takes SearchVideoBody.
     */
    @POST("video/searchDemand")
    suspend fun searchDemand(@Body body: SearchVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * The SearchVideoBody overload of searchService. It differs from the SearchBody version by
     * path and result type.
     */
    @POST("video/searchService")
    suspend fun searchService(@Body body: SearchVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Takes SearchVideoBody.
     */
    @POST("video/searchCourse")
    suspend fun searchCourse(@Body body: SearchVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Returns one PublishedVideoBean.
     */
    @POST("video/details")
    suspend fun getVideoDetails(@Body body: ObjectIdBody): HttpResult<PublishedVideoBean>

    /**
     * Returns a String.
     */
    @POST("video/delete")
    suspend fun deleteVideo(@Body body: ObjectIdBody): HttpResult<String>

    /**
     * Takes the CollectionId body type.
     */
    @POST("video/deleteCollection")
    suspend fun deleteCourseCollection(@Body body: CollectionId): HttpResult<String>

    /**
     * The UserIdPagingBody overload of getCollectList. It returns PublishedVideoBean, not
     * UserPublishedBean.
     */
    @POST("video/collectList")
    suspend fun getCollectList(@Body body: UserIdPagingBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Uses the GetUserVideoBody type that the v2 getMyCreated calls also take.
     */
    @POST("video/userVideos")
    suspend fun getUserVideoList(@Body body: GetUserVideoBody): HttpResult<List<PublishedVideoBean>>

    /**
     * Both video publish calls (1101, 1104) use PublishVideoBody.
     */
    @POST("video/publishService")
    suspend fun publishServiceVideo(@Body body: PublishVideoBody): HttpResult<Any>

    /**
     * Same body type as publishServiceVideo.
     */
    @POST("video/publishDemand")
    suspend fun publishDemandVideo(@Body body: PublishVideoBody): HttpResult<Any>

    /**
     * Takes PublishSingleCourseBody.
     */
    @POST("course/publishSingle")
    suspend fun publishSingleCourse(@Body body: PublishSingleCourseBody): HttpResult<Any>

    /**
     * Takes PublishCollectionCourseBody.
     */
    @POST("course/publishCollection")
    suspend fun publishCollectionCourse(@Body body: PublishCollectionCourseBody): HttpResult<Any>

    /**
     * Both course list calls (1113, 1116) take PagingBody and return CourseRecordBean.
     */
    @POST("course/browsingRecords")
    suspend fun getCourseBrowsingRecords(@Body body: PagingBody): HttpResult<List<CourseRecordBean>>

    /**
     * Same shape as getCourseBrowsingRecords.
     */
    @POST("course/purchased")
    suspend fun getPurchasedCourse(@Body body: PagingBody): HttpResult<List<CourseRecordBean>>

    /**
     * The only method here whose payload type is nullable, Any?.
     */
    @POST("course/deleteBrowsingRecord")
    suspend fun deleteCourseBrowsedRecord(@Body body: IdBody): HttpResult<Any?>

    /**
     * Shares GetBillDetailsBody with getBillList but returns a BillingDetailsBean.
     */
    @POST("pay/billingDetails")
    suspend fun getBillingDetails(@Body body: GetBillDetailsBody): HttpResult<BillingDetailsBean>

    /**
     * Takes RootIdBody.
     */
    @POST("config/homepageIcon")
    suspend fun getHomepageIcon(@Body body: RootIdBody): HttpResult<HomePageIconBean>

    /**
     * Paged with PagingBody.
     */
    @POST("reminder/commentNotices")
    suspend fun getCommentNoticeList(@Body body: PagingBody): HttpResult<List<CommentNoticeBean>>

    /**
     * Sends EditEducationBody.
     */
    @POST("user/educationEdit")
    suspend fun editEducationProfile(@Body body: EditEducationBody): HttpResult<Any>

    /**
     * Sends EditPersonalProfileBody.
     */
    @POST("user/personalProfileEdit")
    suspend fun editPersonalProfile(@Body body: EditPersonalProfileBody): HttpResult<Any>

    /**
     * Paged by UserIdPagingBody, like getBlackList.
     */
    @POST("user/thumbsUpList")
    suspend fun getThumbsUpList(@Body body: UserIdPagingBody): HttpResult<List<SimpleUserBean>>

    /**
     * ModelTypeBody selects the UserInfoDetailsBean returned.
     */
    @POST("user/infoDetails")
    suspend fun getUserInfoDetails(@Body body: ModelTypeBody): HttpResult<UserInfoDetailsBean>
}
