/*
 * Message list adapter whose rows come from the rc_item_secret_message layout. Each row's view
 * lookups are cached in a holder stored as the view's tag. Binding is left to MessageListAdapter,
 * and afterwards the sender name is hidden on received messages.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrazo.capitalmanagement.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class SecretMessageAdapter extends MessageListAdapter {

    private LayoutInflater inflate;

    public SecretMessageAdapter(Context context) {
        super(context);
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Passing a null parent means the layout params of the root are not resolved against the
        // list.
        View view = this.inflate.inflate(R.layout.rc_item_secret_message, null);
        ViewHolder holder = new ViewHolder();

        // Fills the inherited holder fields that MessageListAdapter's binding reads, so every id
        // looked up here must exist in the secret layout.
        holder.leftIconView = (AsyncImageView)this.findViewById(view, R.id.rc_left);
        holder.rightIconView = (AsyncImageView)this.findViewById(view, R.id.rc_right);
        holder.nameView = (TextView)this.findViewById(view, R.id.rc_title);
        holder.contentView = (ProviderContainerView)this.findViewById(view, R.id.rc_content);
        holder.layout = (ViewGroup)this.findViewById(view, R.id.rc_layout);
        holder.progressBar = (ProgressBar)this.findViewById(view, R.id.rc_progress);
        holder.warning = (ImageView)this.findViewById(view, R.id.rc_warning);
        holder.readReceipt = (TextView)this.findViewById(view, R.id.rc_read_receipt);
        holder.readReceiptRequest = (TextView)this.findViewById(view, R.id.rc_read_receipt_request);
        holder.readReceiptStatus = (TextView)this.findViewById(view, R.id.rc_read_receipt_status);
        holder.message_check = (CheckBox)this.findViewById(view, R.id.message_check);
        holder.checkboxLayout = (LinearLayout)this.findViewById(view, R.id.ll_message_check);
        holder.time = (TextView)this.findViewById(view, R.id.rc_time);
        holder.sentStatus = (TextView)this.findViewById(view, R.id.rc_sent_status);
        holder.layoutItem = (RelativeLayout)this.findViewById(view, R.id.rc_layout_item_message);
        // Records whether rc_time starts out GONE in this layout and stores the result in the
        // inherited timeGone flag. Because the holder.time view is read here, the layout must
        // define rc_time.
        if(holder.time.getVisibility() == View.GONE){
            timeGone = true;
        }else {
            timeGone = false;
        }
        // bindView gets this holder back through getTag, so the tag has to be set before the view
        // is returned.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The superclass binds the row first, so the name visibility set below overrides whatever
        // it chose.
        super.bindView(v, position, data);
        MessageListAdapter.ViewHolder holder = (MessageListAdapter.ViewHolder) v.getTag();
        // Sent messages keep the name view as the superclass left it.
        if (holder != null && data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.nameView.setVisibility(View.GONE);
        }
    }


    /**
     * The subclass adds nothing; newView creates it, and bindView reads it through the parent
     * type.
     */
    class ViewHolder extends MessageListAdapter.ViewHolder {

    }
}
