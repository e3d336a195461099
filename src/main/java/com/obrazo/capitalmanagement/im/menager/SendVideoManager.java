/*
 * Sends local video files into a Rong IM conversation as sight messages, one per URI, through a
 * shared singleton. Before each message is sent, its duration is read from the file, and a
 * destruct time is set only when isFire is true. The six-argument overload forwards to the other
 * one with a null callback.
 */
package com.obrazo.capitalmanagement.im.menager;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

/**
 * 发送小视频消息：每个视频一条消息，时长从文件读取
 */
public class SendVideoManager {

    private static final SendVideoManager INSTANCE = new SendVideoManager();

    public static SendVideoManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param isFull          是否发送原文件
     * @param isFire          是否阅后即焚
     * @param destructSeconds 阅后即焚时长（秒），仅 isFire 时有效
     */
    public void sendMedia(Conversation.ConversationType conversationType, String targetId, List<Uri> videoUris,
                          boolean isFull, boolean isFire, int destructSeconds) {
        sendMedia(conversationType, targetId, videoUris, isFull, isFire, destructSeconds, null);
    }

    public void sendMedia(Conversation.ConversationType conversationType, String targetId, List<Uri> videoUris,
                          boolean isFull, boolean isFire, int destructSeconds, IRongCallback.ISendMediaMessageCallback callback) {
        for (Uri uri : videoUris) {
            SightMessage content = SightMessage.obtain(uri, durationSeconds(uri));
            if (isFire) {
                content.setDestructTime(destructSeconds);
            }
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, callback);
        }
    }

    /**
     * 0 when the file's length can't be read.
     */
    private int durationSeconds(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only the URI's path is passed, so the URI must name a file; any failure falls to the
            // catch and gives 0.
            retriever.setDataSource(uri.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are rounded to the nearest second: "2499" gives 2 and "2500" gives 3. A
            // non-numeric value throws and is caught below.
            return ms == null ? 0 : (int) Math.round(Long.parseLong(ms) / 1000.0);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // This runs on every path, and its own failure is swallowed so that the duration
                // already returned stands.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
