// Stand-in for RongCloud message types (not served by any registry): a short video, with its
// first frame as thumbnail (sent inline, base64) and the video file (uploaded, fetched on demand).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private Uri thumbUri;
    private String base64Thumbnail;
    private int duration;
    private long size;

    public SightMessage() {
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage m = new SightMessage();
        m.localPath = localPath;
        m.duration = duration;
        if (localPath != null && localPath.getPath() != null) {
            java.io.File file = new java.io.File(localPath.getPath());
            m.name = file.getName();
            m.size = file.length();
        }
        return m;
    }

    public SightMessage(byte[] data) {
        JSONObject o = JsonBodies.read(data);
        base64Thumbnail = JsonBodies.str(o, "content");
        mediaUrl = uri(JsonBodies.str(o, "sightUrl"));
        duration = o.optInt("duration");
        size = o.optLong("size");
        name = JsonBodies.str(o, "name");
    }

    @Override
    public byte[] encode() {
        return JsonBodies.write("content", base64Thumbnail, "sightUrl", str(mediaUrl), "duration", duration, "size", size, "name", name);
    }

    public SightMessage(Parcel in) {
        thumbUri = uri(ParcelUtils.readFromParcel(in));
        localPath = uri(ParcelUtils.readFromParcel(in));
        mediaUrl = uri(ParcelUtils.readFromParcel(in));
        duration = ParcelUtils.readIntFromParcel(in);
        size = ParcelUtils.readLongFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, str(thumbUri));
        ParcelUtils.writeToParcel(dest, str(localPath));
        ParcelUtils.writeToParcel(dest, str(mediaUrl));
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getBase64Thumbnail() {
        return base64Thumbnail;
    }

    public void setBase64Thumbnail(String base64Thumbnail) {
        this.base64Thumbnail = base64Thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
