/*
 * Sends local images into a Rong IM conversation as image messages, one per URI, through a shared
 * singleton. One overload can set a self-destruct time and passes no callback; the other hands the
 * caller's media callback to every send and sets no destruct time.
 */
package com.obrazo.capitalmanagement.im.menager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 发送图片消息：每张图片一条消息
 */
public class SendPhotoManager {

    private static final SendPhotoManager INSTANCE = new SendPhotoManager();

    public static SendPhotoManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param isOriginal      是否发送原图
     * @param isFire          是否阅后即焚
     * @param destructSeconds 阅后即焚时长（秒），仅 isFire 时有效
     */
    public void sendImages(Conversation.ConversationType conversationType, String targetId, List<Uri> imageUris,
                           boolean isOriginal, boolean isFire, int destructSeconds) {
        for (Uri uri : imageUris) {
            // The same URI serves as both the thumbnail and the local image URI; isOriginal
            // chooses whether the full-size image is sent.
            ImageMessage content = ImageMessage.obtain(uri, uri, isOriginal);
            if (isFire) {
                content.setDestructTime(destructSeconds);
            }
            // No callback is passed here, so failures are not reported back to the caller.
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        }
    }

    public void sendImages(Conversation.ConversationType conversationType, String targetId, List<Uri> imageUris,
                           boolean isOriginal, IRongCallback.ISendMediaMessageCallback callback) {
        for (Uri uri : imageUris) {
            ImageMessage content = ImageMessage.obtain(uri, uri, isOriginal);
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, callback);
        }
    }
}
