// Stand-in for RongCloud IMKit (not served by any registry): an item provider makes and fills
// the view of one kind of row. MessageProvider renders one message content type inside a
// message row (see RongIM.registerMessageTemplate) and gives its conversation-list summary.
package io.rong.imkit.widget.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The text the conversation list shows for this message. */
        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** By default: copy (text) and delete. */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
            Context context = view.getContext();
            boolean text = content instanceof TextMessage;
            String[] items = text ? new String[]{"复制", "删除"} : new String[]{"删除"};
            OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(which -> {
                if (text && which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) content).getContent()));
                } else {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }).show();
        }
    }
}
