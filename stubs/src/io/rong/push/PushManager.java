// Stand-in for RongCloud push (not served by any registry): takes what a vendor push channel
// hands over (its device token, the raw data of a push), keeps the token, and turns raw data
// into a broadcast to the app's PushMessageReceiver and, unless that handles it, a notification.
package io.rong.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.rong.push.common.RLog;
import io.rong.push.notification.PushNotificationMessage;

public class PushManager {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";
    private static final String CHANNEL_ID = "rc_push";
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();
    private int notificationId = 1000;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the channel's device token (one per channel). */
    public void onReceiveToken(Context context, PushType pushType, String token) {
        RLog.d(TAG, "token of " + pushType + ": " + token);
        prefs(context).edit().putString(pushType.name(), token).apply();
    }

    /** The token the channel last reported, or null. */
    public String getToken(Context context, PushType pushType) {
        return prefs(context).getString(pushType.name(), null);
    }

    /** Raw data of a push (a JSON object, see PushNotificationMessage.fromJson): broadcast to the app's receiver. */
    public void onPushRawData(Context context, PushType pushType, String data) {
        PushNotificationMessage message = PushNotificationMessage.fromJson(data);
        context.sendBroadcast(broadcast(context, ACTION_MESSAGE_ARRIVED, pushType, message));
    }

    /** Shows the push as a notification; tapping it broadcasts ACTION_MESSAGE_CLICKED. */
    public void showNotification(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent click = PendingIntent.getBroadcast(context, notificationId,
                broadcast(context, ACTION_MESSAGE_CLICKED, pushType, message), flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(message.getPushTitle())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(click);
        manager.notify(notificationId++, builder.build());
    }

    private static Intent broadcast(Context context, String action, PushType pushType, PushNotificationMessage message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_TYPE, pushType.name());
        intent.putExtra(EXTRA_MESSAGE, message.toBundle());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rong_push_tokens", Context.MODE_PRIVATE);
    }
}
