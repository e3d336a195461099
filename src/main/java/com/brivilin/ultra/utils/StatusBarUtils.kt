/*
 * Adjusts an Activity's status bar through the decor view's system UI flags and the window flags.
 * Both functions read the existing system UI flags and change only their own bits.
 */
package com.brivilin.ultra.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏设置
 */
@Suppress("DEPRECATION")
object StatusBarUtils {

    /**
     * 状态栏文字/图标颜色：dark 为 true 时深色（适合浅色背景），false 时浅色。需 Android 6.0+
     */
    fun StatusBarLightMode(activity: Activity, dark: Boolean) {
        // The light status bar flag exists only from API 23, so older versions leave the bar
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only that bit, so other flags, such as the layout flags set by
            // transparencyBar, are kept.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方
     */
    fun transparencyBar(activity: Activity) {
        val window = activity.window
        // statusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN lets content start under the status bar; LAYOUT_STABLE keeps the
        // reported insets steady.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
