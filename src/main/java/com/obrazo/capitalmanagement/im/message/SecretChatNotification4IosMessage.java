/*
 * Defines a message content type for the io.rong IM library, tagged "RCD:SecretMsg" with flag
 * NONE, that carries no fields. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so a round trip through CREATOR always gives an empty instance. encode likewise
 * produces a zero-length payload.
 */
package com.obrazo.capitalmanagement.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * iOS 端“阅后即焚”通知消息，无消息内容，不存储不计数
 */
@MessageTag(value = "RCD:SecretMsg",
        flag = MessageTag.NONE)
public class SecretChatNotification4IosMessage extends MessageContent {

    //自定义CustomMessage的构造函数，必须要有
    public SecretChatNotification4IosMessage(Parcel in) {

    }

    /**
     * Used to rebuild instances from a Parcel; it delegates to the Parcel constructor, which
     * ignores the Parcel's contents.
     */
    public static final Parcelable.Creator<SecretChatNotification4IosMessage> CREATOR = new Parcelable.Creator<SecretChatNotification4IosMessage>() {

        @Override
        public SecretChatNotification4IosMessage createFromParcel(Parcel source) {
            return new SecretChatNotification4IosMessage(source);
        }

        @Override
        public SecretChatNotification4IosMessage[] newArray(int size) {
            return new SecretChatNotification4IosMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // 该CustomMessage没有需要传递的参数。因此直接实现writeToParcel方法为空即可。
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public byte[] encode() {
        // Returns an empty array rather than null, so the wire payload is zero bytes.
        return new byte[0];
    }
}
