/*
 * Application subclass whose companion holds the signed-in user's session data and the app's
 * storage directories. Session getters read Prefs on every call and cache nothing. logout clears
 * those keys, logs out of IMManager and then posts a LogoutEvent on Bus. onCreate always runs the
 * base setup, but the third-party SDKs start only in initSdk. onCreate calls initSdk only once
 * READ_AGREEMENT is true, so otherwise it must be called later, and only once, because it calls
 * startKoin.
 */
package com.obrazo.capitalmanagement

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Debug
import android.os.Environment
import android.os.Process
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.im.IMManager
import com.brivilin.ultra.Ultra
import com.brivilin.ultra.getInstance
import com.brivilin.ultra.getVersionName
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.assist.fresco.ImagePipelineConfigFactory
import com.brivilin.ultra.utils.DeviceUtils
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.liys.doubleclicklibrary.DoubleClickHelper
import com.mob.MobSDK
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import net.lanrorel.mojito.Mojito
import net.lanrorel.mojito.loader.fresco.FrescoImageLoader
import net.lanrorel.mojito.view.sketch.SketchImageLoadFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin

class App : Application() {
    companion object {
        /**
         * Read when the companion is first touched, so every path below is fixed from that moment.
         */
        val root: String = Environment.getExternalStorageDirectory().toString()
        /**
         * Each directory path ends with a separator, so callers can append a file name directly,
         * such as "a.jpg" giving ".../dest/a.jpg".
         */
        private val fileDestDir = root + File.separator + "/DCIM/guanziben" + File.separator + "dest" + File.separator//裁剪图片输的出地址
        private val imageSavePath =
            root + File.separator + "/DCIM/guanziben" + File.separator + "photo" + File.separator//保存拍摄图片的地址
        private val videoSavePath =
            root + File.separator + "/DCIM/guanziben" + File.separator + "video" + File.separator//保存拍摄视频的地址
        private val docSaveDir =
            root + File.separator + "/DCIM/guanziben" + File.separator + "doc" + File.separator//保存文档的地址

        /**
         * 是否已登录
         */
        @JvmStatic
        fun isLogin(): Boolean = !Prefs.getString(USER_ID).isEmpty()

        /**
         * 获取用户id
         */
        @JvmStatic
        fun getUserId(): String = Prefs.getString(USER_ID)

        /**
         * 获取用户头像
         */
        fun getUserAvatar(): String = Prefs.getString(USER_AVATAR)

        /**
         * 获取用户昵称
         */
        fun getUserName(): String = Prefs.getString(USER_NAME)

        /**
         * 获取用户电话号码
         */
        fun getUserPhone(): String = Prefs.getString(USER_PHONE)

        /**
         * 获取融云token
         */
        fun getRongToken(): String = Prefs.getString(RONG_TOKEN)

        // Kotlin callers read these as properties; their JVM names keep clear of the functions above.
        @get:JvmName("isLogin_2") val isLogin: Boolean get() = isLogin()
        @get:JvmName("getUserId_2") @JvmStatic val userId: String get() = getUserId()
        @get:JvmName("getUserAvatar_2") val userAvatar: String get() = getUserAvatar()
        @get:JvmName("getUserName_2") val userName: String get() = getUserName()
        @get:JvmName("getUserPhone_2") val userPhone: String get() = getUserPhone()

        /**
         * 退出登录
         */
        fun logout() {
            // Keys not listed here survive logout, such as CITY_ID, COMPANY_NAME, SAVE_PHOTO and
            // READ_AGREEMENT.
            Prefs.remove(USER_ID, USER_PHONE, USER_NAME, USER_AVATAR, RONG_TOKEN, IDENTITY_TYPE, SPECIFIC_IDENTITY_TYPE, IS_EXPERT, IS_VIP, REAL_NAME_STATE, COMPANY_STATE, CGD_USER_ID, SUB_SERVICE_TYPE)
            IMManager.getInstance().logout()
            // Posted last, after Prefs is cleared, so subscribers that check isLogin in response
            // already see false.
            Bus.post(LogoutEvent())
        }

        /**
         * 获取ApplicationContext对象
         */
        @JvmStatic
        fun getAppContext(): Context = getInstance()

        @get:JvmName("getAppContext_2") val appContext: Context get() = getAppContext()

        /**
         * Casts the object returned by getInstance, so it throws ClassCastException if that object
         * is not an App.
         */
        fun instance(): App = getInstance() as App

        /**
         * 是否是测试环境
         */
        @JvmStatic
        fun isTestEnvironment(): Boolean {
            // Always false, so every caller takes the non-test branch.
            return false
        }

        @get:JvmName("getFileDestPath_2") val fileDestPath: String get() = getFileDestPath()

        @get:JvmName("getDocSavePath_2") val docSavePath: String get() = getDocSavePath()

        @get:JvmName("isTestEnvironment_2") val isTestEnvironment: Boolean get() = isTestEnvironment()

        /**
         * Returns the path whether or not mkdirs succeeded, so callers that write there must cope
         * with a missing directory.
         */
        fun getFileDestPath(): String {
            val file = File(fileDestDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return fileDestDir
        }

        fun getImageSavePath(): String {
            val file = File(imageSavePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            return imageSavePath
        }

        fun getVideoSavePath(): String {
            val file = File(videoSavePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            return videoSavePath
        }

        fun getDocSavePath(): String {
            val file = File(docSaveDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return docSaveDir
        }

        /**
         * Walks down the ContextWrapper chain through baseContext. A theme wrapper around a
         * FragmentActivity yields that activity. An application context or a plain Activity yields
         * null once the chain reaches a base that is not a wrapper.
         */
        fun findActivity(context: Context): FragmentActivity? {
            if (context is FragmentActivity) {
                return context
            } else if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }
    }

    override fun onCreate() {
        super.onCreate()
        // When a debugger is attached, the process ends itself before any setup. The return stops
        // the rest of onCreate in case killProcess comes back.
        if (Debug.isDebuggerConnected()) {
            Process.killProcess(Process.myPid())
            return
        }
        // Hands the photo directory to Ultra's setup.
        Ultra.init(this, imageSavePath = imageSavePath)
        //限制500毫秒内不能重复点击
        DoubleClickHelper.getInstance().delayTime(500)
        //读了协议以后再加载三方
        if (Prefs.getBoolean(READ_AGREEMENT, false)) {
            initSdk()
        }
    }

    fun initSdk() {
        //Koin依赖注入
        startKoin {
            androidContext(this@App)
            fragmentFactory()
            modules(appModules)
        }
        //img 图片保存路径
        RxGalleryFinalApi.setImgSaveRxSDCard("guanziben")
        //是否保存拍照照片到相册中
        RxGalleryFinalApi.setSavePhoto2Gallery(Prefs.getBoolean(SAVE_PHOTO, true))
        //是否保存拍摄视频到相册中
        RxGalleryFinalApi.setSaveVideo2Gallery(Prefs.getBoolean(SAVE_VIDEO, true))
        //bugly
        val context = applicationContext
        val packageName = context.packageName
        val processName = Ultra.getProcessName(Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Crash reports upload only from the main process. For example, a process named
        // "<package>:push" does not upload, while an unknown (null) name is treated as the main
        // process.
        strategy.isUploadProcess = processName == null || processName == packageName
        strategy.deviceID = DeviceUtils.getDeviceId(context)
        strategy.deviceModel = DeviceUtils.getDeviceManufacturer()
        strategy.appVersion = getVersionName()
        strategy.appPackageName = context.packageName
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true, strategy)
        CrashReport.setIsDevelopmentDevice(context, false)
        CrashReport.setAllThreadStackEnable(context, true, true)
        //融云
        IMManager.getInstance().init(this)
        //mob 隐私协议授权
        MobSDK.submitPolicyGrantResult(true, null)
        //图片浏览框架
        Mojito.initialize(
            FrescoImageLoader.with(this, ImagePipelineConfigFactory.getImagePipelineConfig(this)),
            SketchImageLoadFactory()
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this)
    }
}
