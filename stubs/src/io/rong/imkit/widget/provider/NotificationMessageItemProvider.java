// Stand-in for RongCloud IMKit (not served by any registry): shows notice messages as a centred
// grey line: information notices, group notices (created, members added/removed, renamed,
// dismissed), contact notices, and any type without a provider of its own.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONArray;
import org.json.JSONObject;

@ProviderTag(messageContent = InformationNotificationMessage.class, centerInHorizontal = true, showPortrait = false,
        showProgress = false, showSummaryWithName = false)
public class NotificationMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_msg)).setText(text(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(text(data));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    static String text(MessageContent content) {
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage m = (ContactNotificationMessage) content;
            return m.getMessage() != null ? m.getMessage() : "[好友通知]";
        }
        if (content instanceof GroupNotificationMessage) {
            return groupText((GroupNotificationMessage) content);
        }
        return "[消息]";
    }

    private static String groupText(GroupNotificationMessage m) {
        String operator = "";
        String groupName = "";
        String targets = "";
        try {
            JSONObject data = new JSONObject(m.getData());
            operator = data.optString("operatorNickname");
            groupName = data.optString("targetGroupName");
            JSONArray names = data.optJSONArray("targetUserDisplayNames");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; names != null && i < names.length(); i++) sb.append(i == 0 ? "" : "、").append(names.optString(i));
            targets = sb.toString();
        } catch (Exception ignored) {
        }
        String operation = m.getOperation() == null ? "" : m.getOperation();
        switch (operation) {
            case "Create":
                return operator + " 创建了群组";
            case "Add":
                return operator + " 邀请 " + targets + " 加入了群组";
            case "Kicked":
                return operator + " 将 " + targets + " 移出了群组";
            case "Quit":
                return operator + " 退出了群组";
            case "Rename":
                return operator + " 修改群名称为 " + groupName;
            case "Dismiss":
                return operator + " 解散了群组";
            default:
                return m.getMessage() != null ? m.getMessage() : "[群通知]";
        }
    }
}
