// Stand-in for RongCloud IMKit (not served by any registry): shows a text message in a bubble
// (links clickable); android.R.id.text1 holds the text, tagged with the message id, and
// R.id.tv_unread the burn-after-reading seconds.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
        ((TextView) view.findViewById(android.R.id.text1)).setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView text = v.findViewById(android.R.id.text1);
        text.setTag(message.getMessageId());
        if (message.getContentSpannable() == null) {
            message.setContentSpannable(TextViewUtils.getSpannable(content.getContent(), null));
        }
        text.setText(message.getContentSpannable());
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        text.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        TextView unread = v.findViewById(R.id.tv_unread);
        if (unread != null) {
            unread.setVisibility(content.isDestruct() ? View.VISIBLE : View.GONE);
            unread.setText(content.getDestructTime() + "s");
        }
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
