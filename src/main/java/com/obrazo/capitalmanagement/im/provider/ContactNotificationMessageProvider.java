/*
 * Shows contact notification messages as centered text without a portrait. It picks one of three
 * string pairs by the operation (AcceptResponse, Request or RejectResponse) and by whether the
 * source user is the current user. bindView and the two-argument getContentSummary apply the same
 * mapping, one to the row and the other to the list summary. newView creates the row and stores a
 * ViewHolder as its tag, which bindView reads back, and a long press offers to delete the message.
 */
package com.obrazo.capitalmanagement.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

@ProviderTag(messageContent  = ContactNotificationMessage.class,
        centerInHorizontal = true,
        showPortrait = false,
        showProgress = false,
        showSummaryWithName = false)

public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {
    /**
     * Caches the text view found in newView, so bindView avoids a lookup on each bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

    @Override
    public void bindView(View v, int position, ContactNotificationMessage content, UIMessage message) {
        // The tag is the ViewHolder set in newView; a row from another layout would fail this
        // cast.
        ViewHolder holder = (ViewHolder) v.getTag();
        // A null message or an empty operation leaves the row as it was.
        if(content == null || TextUtils.isEmpty(content.getOperation())){
            return;
        }
        // The three checks are separate ifs, but the operation strings differ, so at most one sets
        // the text. An unknown operation leaves whatever text a recycled row already had.
        if(content.getOperation().equals("AcceptResponse")){

            // Comparing the source user id with the current user's id picks the wording for
            // whichever side made the change.
            if (content.getSourceUserId().equals(App.Companion.getUserId())){
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_agree));

            } else{
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_agree_your_request));
            }
        }
        if(content.getOperation().equals("Request")){

            if (content.getSourceUserId().equals(App.Companion.getUserId())){
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_you_request));

            } else{
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_request));
            }

        }
        if(content.getOperation().equals("RejectResponse")){

            if (content.getSourceUserId().equals(App.Companion.getUserId())){
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_u_delete));

            } else{
                holder.contentTextView.setText(App.getAppContext().getResources().getString(R.string.msg_contact_notification_delete));
            }

        }

    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        // The one-argument summary always returns null; only the Context overload yields text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ContactNotificationMessage cmdMsg) {

        // A null message, an empty operation or any operation not matched below gives a null
        // summary.
        if(cmdMsg == null || TextUtils.isEmpty(cmdMsg.getOperation())){
            return null;
        }
        if(cmdMsg.getOperation().equals("AcceptResponse")){

            if (cmdMsg.getSourceUserId().equals(App.Companion.getUserId())){
                // This branch reads strings from the passed context; the other branches read from
                // the application context.
                return new SpannableString(context.getString(R.string.msg_contact_notification_agree));
            } else{
                return new SpannableString(context.getString(R.string.msg_contact_notification_agree_your_request));
            }
        }
        if(cmdMsg.getOperation().equals("Request")){
            if (cmdMsg.getSourceUserId().equals(App.Companion.getUserId())){
                return new SpannableString(App.getAppContext().getResources().getString(R.string.msg_contact_notification_you_request));

            } else{
                return new SpannableString(App.getAppContext().getResources().getString(R.string.msg_contact_notification_request));
            }

        }
        if(cmdMsg.getOperation().equals("RejectResponse")){
            if (cmdMsg.getSourceUserId().equals( App.Companion.getUserId())){
                return new SpannableString(App.getAppContext().getResources().getString(R.string.msg_contact_notification_u_delete));

            } else{
                return new SpannableString(App.getAppContext().getResources().getString(R.string.msg_contact_notification_delete));
            }

        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, ContactNotificationMessage content, final UIMessage message) {

        // The menu has a single item, so index 0 is the only option and means delete.
        String[] items = new String[] {view.getContext().getResources().getString(R.string.msg_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {

                if (which == 0) {
                    // Deletes only this message by its id, with no result callback.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so no parent supplies layout parameters for the root here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_group_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets clickable spans in the text receive taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }
}
