/*
 * Top-level constants shared across the app. Most are string keys for Prefs entries and for values
 * passed between screens, and the rest are a page size and third-party app keys. An entry is found
 * by the string value, not by the constant name, so constants with the same value reach the same
 * entry. The user-info keys that App.logout removes are cleared on sign-out, and all other keys
 * persist.
 */
package com.obrazo.capitalmanagement

/**
 * 应用全局常量
 */
const val TERMINAL_ANDROID = "1"
const val PAGE_SIZE = 20
//用户信息
const val USER_ID = "userId"
const val USER_NAME = "userName"
const val USER_AVATAR = "userAvatar"
const val COMPANY_NAME = "companyName"
const val USER_PHONE = "userPhone"
const val OLD_PHONE = "oldPhone"
const val CITY_ID = "cityId"
const val CITY_NAME = "cityName"
const val INVITE_ID = "inviteId"
const val PROVINCE_ID = "provinceId"
const val COMPANY_ID = "companyId"
/**
 * Read by App.getRongToken and removed on logout.
 */
const val RONG_TOKEN = "rongToken"
const val CGD_USER_ID = "cgd_userId"
const val IDENTITY_TYPE = "identityType"
const val SPECIFIC_IDENTITY_TYPE = "specificIdentityType"
const val SUB_SERVICE_TYPE = "subServiceType"
const val IS_EXPERT = "isExpert"
const val IS_VIP = "isVip"
/**
 * The stored key is "identityState" even though the constant is named after the real-name state,
 * so lookups must use the constant and not a spelled-out key.
 */
const val REAL_NAME_STATE = "identityState"
const val COMPANY_STATE = "companyState"
const val KEYWORDS = "keywords"
const val TYPE_ID = "typeId"
const val TYPE_NAME = "typeName"
const val PRICE = "price"
const val STATE = "state"
const val TYPE = "type"
const val URL = "url"
const val HINT = "hint"
const val VALUE = "value"
const val FILE_ID = "fileId"
const val COVER = "count"
const val IS_EDIT = "isEdit"
const val OBJECT_ID = "objectId"
const val OBJECT_TYPE = "objectType"
const val PARENT_ID = "parentId"
const val VIDEO_ID = "videoId"
const val IS_CLICK_COMMENT = "isClickComment"
const val COMMENT = "comment"
const val PARENT_NAME = "parentName"
const val PARENT_OBJECT_TYPE = "parentObjectType"

/*
问答详情
 */
const val IS_DELIVER = "isDeliver"
const val QUESTION_ID = "questionId"
const val RESULT_ID = "resultId"
const val AI_REPORT_FREE_COUNT = "leftFreeCount"
const val AI_REPORT_FREE_COUNT_UPDATE_TIME = "AI_REPORT_FREE_COUNT_UPDATE_TIME"
const val MERGE_ID = "mergeId"

//媒体
const val SAVE_PHOTO = "savePhoto"
const val SAVE_VIDEO = "saveVideo"
const val IS_FROM_SETTING = "isFromSetting"
const val IS_REPORT_SIMPLE = "isReportSimple"

/*华容道*/
const val POSITION = "position"
const val STOCK_BRIEF = "stockBrief"

const val PATH = "path"
const val MUTE_VIDEO_IN_LIST = "muteVideoInList"

/*活动*/
const val IS_COMMENT_CLICK = "isCommentClick"

//用户信息登录
const val LOGIN_STATE = "loginState"
const val IS_FIRST_LOAD = "isFirstLoad"
//是否已阅读协议
const val READ_AGREEMENT = "isReadAgreement"

//通讯录
const val ADDRESS = "address"
const val ADDRESS_BOOK_UNREAD = "addressBookUnread"

//短视频
const val IS_FREE = "isFree"
const val TEXT = "text"
const val INFO = "info"
const val KEY = "key"
const val VIDEO_URL = "videoUrl"

//keyKey
const val NONCE_VALIDATE = "nonceValidate"

//通用
const val ID = "id"
const val TITLE = "title"
const val SHOW_CODE = "showCode"
const val MEDIA = "media"
const val LIST = "list"
const val RESULT_DATA = "resultData"
const val DATA = "data"
const val VIDEO = "video"
const val COUNT = "count"
const val IS_BIND_ALI_PAY = "isBindAliPay"
const val TEXT_ZOOM = "TEXT_ZOOM"

//新手指引
const val HAS_GUIDED_HOMEPAGE = "hasGuidedHomepage"
const val HAS_GUIDED_MESSAGE = "hasGuidedMessage"
const val HAS_GUIDED_CAPITAL_OPERATION = "hasGuidedCapitalOperation"
const val HAS_GUIDED_MINE = "hasGuidedMine"

const val OPEN_PUSH = "openPush"
const val ZHITOU_POLICY = "zhiTou_policy"
const val LIMIT_UP_POLICY = "limit_up_policy"
const val BI_POLICY = "bi_policy"
const val OPEN_PERSONALISE = "openPersonalise"
/**
 * 搜索
 */
const val SEARCH_HISTORY = "search_history"
const val SHOW_SEARCH_TYPE = "SHOW_SEARCH_TYPE"
const val SHOW_STOCK = "SHOW_STOCK"

//阿里支付app_id
const val ALI_PAY_APP_ID = "YOUR_ALI_PAY_APP_ID"
const val ALI_PAY_SANDBOX_APP_ID = "YOUR_ALI_PAY_SANDBOX_APP_ID"

/*高频key*/
const val HTTP_AK = "YOUR_HTTP_AK"
const val HTTP_SK = "YOUR_HTTP_SK"
const val TEST_HTTP_AK = "YOUR_TEST_HTTP_AK"
const val TEST_HTTP_SK = "YOUR_TEST_HTTP_SK"
const val CR_HTTP_AK = "YOUR_CR_HTTP_AK"
const val CR_HTTP_SK = "YOUR_CR_HTTP_SK"

//融云
const val RONG_APP_KEY = "YOUR_RONG_APP_KEY"
const val TEST_RONG_APP_KEY = "YOUR_TEST_RONG_APP_KEY"
