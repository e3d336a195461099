// Stand-in for RongCloud push (not served by any registry): the receiver an app subclasses to
// hear of push notifications arriving and being tapped. PushManager broadcasts both; whatever the
// subclass does not handle (returns false) gets the default: arrival shows a notification, a tap
// opens the push's conversation (or the conversation list).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushType type = PushType.fromName(intent.getStringExtra(PushManager.EXTRA_PUSH_TYPE));
        PushNotificationMessage message = PushNotificationMessage.fromBundle(intent.getBundleExtra(PushManager.EXTRA_MESSAGE));
        if (PushManager.ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, type, message)) {
                PushManager.getInstance().showNotification(context, type, message);
            }
        } else if (PushManager.ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, type, message)) {
                Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon();
                if (message.getTargetId() != null && !message.getTargetId().isEmpty()
                        && message.getConversationType() != null && !message.getConversationType().isEmpty()) {
                    uri.appendPath("conversation").appendPath(message.getConversationType())
                            .appendQueryParameter("targetId", message.getTargetId())
                            .appendQueryParameter("title", message.getPushTitle());
                } else {
                    uri.appendPath("conversationlist");
                }
                Intent open = new Intent(Intent.ACTION_VIEW, uri.build());
                open.setPackage(context.getPackageName());
                open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        }
    }
}
