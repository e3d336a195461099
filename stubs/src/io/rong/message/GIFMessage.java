// Stand-in for RongCloud message types (not served by any registry): an animated GIF (uploaded,
// fetched on receipt).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GIFMessage extends MediaMessageContent {
    private long gifDataSize;

    public GIFMessage() {
    }

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.localPath = localUri;
        if (localUri != null && localUri.getPath() != null) m.gifDataSize = new java.io.File(localUri.getPath()).length();
        return m;
    }

    public GIFMessage(byte[] data) {
        JSONObject o = JsonBodies.read(data);
        mediaUrl = uri(JsonBodies.str(o, "remoteUrl"));
        gifDataSize = o.optLong("gifDataSize");
    }

    @Override
    public byte[] encode() {
        return JsonBodies.write("remoteUrl", str(mediaUrl), "gifDataSize", gifDataSize);
    }

    public GIFMessage(Parcel in) {
        localPath = uri(ParcelUtils.readFromParcel(in));
        mediaUrl = uri(ParcelUtils.readFromParcel(in));
        gifDataSize = ParcelUtils.readLongFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, str(localPath));
        ParcelUtils.writeToParcel(dest, str(mediaUrl));
        ParcelUtils.writeToParcel(dest, gifDataSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        public GIFMessage createFromParcel(Parcel source) {
            return new GIFMessage(source);
        }

        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };

    @Override
    public boolean downloadsOnReceipt() {
        return true;
    }

    public Uri getRemoteUri() {
        return mediaUrl;
    }

    public long getGifDataSize() {
        return gifDataSize;
    }
}
