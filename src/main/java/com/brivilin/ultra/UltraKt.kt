/*
 * Top-level helpers built on the context that Ultra.init stores. They expose that context and the
 * Application, and read the version code and version name from PackageManager. They also keep a
 * stack of BaseActivity instances that screens add themselves to and later finish. Every helper
 * that touches context throws if init has not run, and getInstance also needs the stored context
 * to be the Application.
 */
@file:JvmName("UltraKt")

package com.brivilin.ultra

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.brivilin.ultra.base.BaseActivity
import java.util.Stack

/**
 * Set only by Ultra.init.
 */
lateinit var context: Context

val appContext: Context get() {
    return context
}

fun getInstance(): Application {
    return context as Application
}

/**
 * apk版本号
 * @return
 */
fun getVersionCode(): Int {
    val pm = context.packageManager
    var versionCode = 0
    try {
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        // Stays 0 when the package lookup fails.
        versionCode = packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionCode
}

/**
 * apk版本名
 * @return
 */
fun getVersionName(): String {
    var versionName = "1.0"
    val pm = context.packageManager
    try {
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        // versionName may be null, in which case "1.0" is kept.
        versionName = packageInfo.versionName ?: versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionName
}

/**
 * apk版本号，属性写法
 */
@get:JvmName("versionCode")
val versionCode: Int get() = getVersionCode()

/**
 * apk版本名，属性写法
 */
@get:JvmName("versionName")
val versionName: String get() = getVersionName()

/**
 * The oldest activity is first and the newest last. add does not check for duplicates, so one
 * instance can appear twice.
 */
private val activityStack = Stack<BaseActivity>()

/**
 * 添加Activity
 * @param activity
 */
fun addActivity(activity: BaseActivity): Boolean {
    return activityStack.add(activity)
}

/**
 * 获取当前Activity（栈中最后一个压入的）
 */
fun currentActivity(): BaseActivity = activityStack.lastElement()
/**
 * Returns the entry below the top: with three entries it reads index 1. With fewer than two
 * entries it throws.
 */
fun lastActivity(): BaseActivity = activityStack[activityStack.size - 2]

/**
 * 结束指定的Activity
 * @param activity
 */
fun finishActivity(activity: BaseActivity?) {
    try {
        // An activity not in the stack is ignored. finish is skipped when the activity is already
        // finishing, and any exception is only printed.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity)
            if (activity?.isFinishing!!.not()) {
                activity.finish()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 结束指定类名的Activity
 *
 * @param clazz
 */
fun <T> finishActivity(clazz: Class<T>) {
    // Only the first matching instance from the bottom of the stack is finished.
    finishActivity(getActivity(clazz))
}

/**
 * 根据指定的类，获取该activity实例
 * @param clazz
 * @return
 */
fun <T> getActivity(clazz: Class<T>): BaseActivity? {
    activityStack.forEach {
        // The class must match exactly, so subclasses of clazz do not match.
        if (it.javaClass == clazz) {
            return it
        }
    }
    return null
}

/**
 * 结束所有的Activity
 */
fun finishAllActivity() {
    activityStack.forEach {
        it?.finish()
    }
    // The stack is emptied after every entry has been asked to finish.
    activityStack.clear()
}
