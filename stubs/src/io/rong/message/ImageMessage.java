// Stand-in for RongCloud message types (not served by any registry): a picture, with its
// thumbnail (sent inline, base64) and the full image (uploaded; isFull = sent as the original).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private String base64Thumbnail;
    private boolean isFull;
    private String extra;

    public ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localPath = localUri;
        m.isFull = isFull;
        return m;
    }

    public ImageMessage(byte[] data) {
        JSONObject o = JsonBodies.read(data);
        base64Thumbnail = JsonBodies.str(o, "content");
        mediaUrl = uri(JsonBodies.str(o, "imageUri"));
        isFull = o.optBoolean("full");
        extra = JsonBodies.str(o, "extra");
    }

    @Override
    public byte[] encode() {
        return JsonBodies.write("content", base64Thumbnail, "imageUri", str(mediaUrl), "full", isFull, "extra", extra);
    }

    public ImageMessage(Parcel in) {
        thumUri = uri(ParcelUtils.readFromParcel(in));
        localPath = uri(ParcelUtils.readFromParcel(in));
        mediaUrl = uri(ParcelUtils.readFromParcel(in));
        isFull = ParcelUtils.readIntFromParcel(in) == 1;
        extra = ParcelUtils.readFromParcel(in);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, str(thumUri));
        ParcelUtils.writeToParcel(dest, str(localPath));
        ParcelUtils.writeToParcel(dest, str(mediaUrl));
        ParcelUtils.writeToParcel(dest, isFull ? 1 : 0);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    @Override
    public boolean downloadsOnReceipt() {
        return true;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localPath;
    }

    public void setLocalUri(Uri localUri) {
        this.localPath = localUri;
    }

    public Uri getRemoteUri() {
        return mediaUrl;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.mediaUrl = remoteUri;
    }

    public String getBase64Thumbnail() {
        return base64Thumbnail;
    }

    public void setBase64Thumbnail(String base64Thumbnail) {
        this.base64Thumbnail = base64Thumbnail;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
