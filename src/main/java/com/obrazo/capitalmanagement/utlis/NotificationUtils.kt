/*
 * Posts an ongoing notification as soon as it is constructed and keeps one builder, so later
 * progress updates replace it under the same id. On Android 8 and later the channel is created
 * first if absent, because a notification posted to a missing channel is not shown.
 */
package com.obrazo.capitalmanagement.utlis

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * 带进度的通知（如上传进度）：创建时即显示，[notifyProgress] 更新进度，[cancel] 移除
 *
 * @param notifyId 通知的id
 * @param channelId 通知渠道的id（null 时用默认渠道）
 */
class NotificationUtils(
    context: Context,
    private val notifyId: Int,
    channelId: String?,
    @DrawableRes smallIcon: Int,
    title: String,
    content: String
) {
    private val manager = NotificationManagerCompat.from(context)
    private val builder: NotificationCompat.Builder

    init {
        val channel = channelId ?: DEFAULT_CHANNEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel is left as it is and keeps its importance and user settings.
            if (systemManager.getNotificationChannel(channel) == null) {
                systemManager.createNotificationChannel(
                    NotificationChannel(channel, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        // Ongoing keeps the notification from being swiped away; only-alert-once keeps progress
        // updates silent after the first post.
        builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(content)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        manager.notify(notifyId, builder.build())
    }

    /**
     * 更新进度
     */
    fun notifyProgress(max: Int, progress: Int, title: String, content: String) {
        // This is a determinate bar: max 100 with progress 40 shows it 40 percent full.
        builder.setProgress(max, progress, false)
            .setContentTitle(title)
            .setContentText(content)
        manager.notify(notifyId, builder.build())
    }

    /**
     * 移除通知
     */
    fun cancel(id: Int) {
        // Removes the notification with the given id; passing the notifyId from construction
        // removes this one.
        manager.cancel(id)
    }

    companion object {
        private const val DEFAULT_CHANNEL = "upload"
        private const val CHANNEL_NAME = "文件上传"
    }
}
