/*
 * Listens for RongCloud push notification events. Arrivals are never intercepted. Clicks on
 * reminder notifications from the Xiaomi, Meizu, Vivo, FCM and Rong channels open the conversation
 * list through an implicit intent limited to this app's own package.
 */
package com.obrazo.capitalmanagement.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivilin.ultra.utils.logger.Logger;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
        // true 表示应用拦截掉通知消息，用户可以根据自己的业务进行处理，做完处理后需要调用 clearNotification 方法清除通知，否则状态栏的通会越积越多。
        // false 不影响消息的默认处理流程，这仅仅是个监听。
    }

    /**
     * 小米、魅族、Vivo、FCM、融云推送的通知点击事件，提醒消息跳转到会话列表
     *
     * @return true 不按照官方 自己 处理
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        Logger.INSTANCE.d( "onNotificationMessageClicked: " + pushType.toString());
        // Clicks from any other channel, such as Huawei, or of any other message type return false
        // and get RongCloud's default handling.
        if((pushType == PushType.XIAOMI
                || pushType == PushType.MEIZU
                || pushType == PushType.VIVO
                || pushType == PushType.GOOGLE_FCM
                || pushType == PushType.RONG)) {
            if (pushNotificationMessage.getObjectName().equals("GZB:ReminderMsg")) {
                Intent intent = new Intent();
                // NEW_TASK is needed because startActivity is called from a receiver context, not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri.Builder targetUri = Uri.parse("rong://" + context.getPackageName()).buildUpon();
                String isFromPush = pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE) || pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN) ? "true" : "false";
                targetUri.appendPath("conversationlist")
                        .appendQueryParameter("isFromPush", isFromPush);

                intent.setData(targetUri.build());
                intent.setPackage(context.getPackageName());

                context.startActivity(intent);
                return true;
            }
        }

        return false;
        // true 表示应用拦截掉通知消息，用户可以根据自己的业务进行处理，做完处理后需要调用 clearNotification 方法清除通知，否则状态栏的通会越积越多。
        // false 不影响消息的默认处理流程，这仅仅是个监听。
    }
}
