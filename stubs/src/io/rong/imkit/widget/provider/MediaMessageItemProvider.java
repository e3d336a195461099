// Stand-in for RongCloud IMKit (not served by any registry): shows the messages that carry a
// file: pictures and GIFs (the picture), short videos (first frame and length), voice clips
// (length; a tap plays) and files (icon, name and size; a tap opens the file preview).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.activity.FilePreviewActivity;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = MediaMessageContent.class, showReadState = true)
public class MediaMessageItemProvider extends IContainerItemProvider.MessageProvider<MediaMessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_media_message, group, false);
    }

    @Override
    public void bindView(View v, int position, MediaMessageContent content, UIMessage message) {
        ImageView image = v.findViewById(R.id.rc_img);
        TextView text = v.findViewById(R.id.rc_msg);
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        v.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right_file : R.drawable.rc_ic_bubble_left_file);
        Uri picture = null;
        String label = null;
        if (content instanceof ImageMessage) {
            picture = ((ImageMessage) content).getThumUri() != null ? ((ImageMessage) content).getThumUri() : content.getLocalPath();
        } else if (content instanceof GIFMessage) {
            picture = content.getLocalPath();
        } else if (content instanceof SightMessage) {
            picture = ((SightMessage) content).getThumbUri();
            label = "▶ " + ((SightMessage) content).getDuration() + "″";
        } else if (content instanceof VoiceMessage) {
            label = ((VoiceMessage) content).getDuration() + "″";
        } else if (content instanceof FileMessage) {
            FileMessage file = (FileMessage) content;
            image.setImageResource(FileTypeUtils.fileTypeImageId(v.getContext(), file.getName()));
            label = file.getName() + "\n" + android.text.format.Formatter.formatShortFileSize(v.getContext(), file.getSize());
        }
        if (!(content instanceof FileMessage)) {
            image.setImageURI(null);
            if (picture != null) image.setImageURI(picture);
        }
        image.setVisibility(picture != null || content instanceof FileMessage ? View.VISIBLE : View.GONE);
        text.setVisibility(label != null ? View.VISIBLE : View.GONE);
        text.setText(label);
    }

    @Override
    public Spannable getContentSummary(MediaMessageContent data) {
        String summary;
        if (data instanceof ImageMessage) summary = "[图片]";
        else if (data instanceof GIFMessage) summary = "[动画表情]";
        else if (data instanceof SightMessage) summary = "[小视频]";
        else if (data instanceof VoiceMessage) summary = "[语音]";
        else if (data instanceof FileMessage) summary = "[文件] " + ((FileMessage) data).getName();
        else summary = "[文件]";
        return new SpannableString(summary);
    }

    @Override
    public void onItemClick(View view, int position, MediaMessageContent content, UIMessage message) {
        Context context = view.getContext();
        if (content instanceof VoiceMessage) {
            if (AudioPlayManager.getInstance().isPlaying()) AudioPlayManager.getInstance().stopPlay();
            else if (content.getLocalPath() != null) AudioPlayManager.getInstance().startPlay(context, content.getLocalPath());
        } else if (content instanceof FileMessage) {
            FilePreviewActivity.open(context, message.getMessage());
        } else if (content.getLocalPath() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(content.getLocalPath(), content instanceof SightMessage ? "video/*" : "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                // No viewer here, or the platform refuses to hand a file:// URI to another app.
                android.widget.Toast.makeText(context, "无法打开", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
