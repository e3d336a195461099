// Stand-in for RongCloud message types (not served by any registry): a file sent in a chat
// (uploaded, fetched on demand); progress is the download percentage shown while fetching.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;
    public int progress;

    public FileMessage() {
    }

    /** A message for the file at localPath (file:// URI); null when there is no such file. */
    public static FileMessage obtain(Uri localPath) {
        if (localPath == null || localPath.getPath() == null) return null;
        java.io.File file = new java.io.File(localPath.getPath());
        if (!file.isFile()) return null;
        FileMessage m = new FileMessage();
        m.localPath = localPath;
        m.name = file.getName();
        m.size = file.length();
        int dot = m.name.lastIndexOf('.');
        m.type = dot >= 0 ? m.name.substring(dot + 1) : "";
        return m;
    }

    public FileMessage(byte[] data) {
        JSONObject o = JsonBodies.read(data);
        name = JsonBodies.str(o, "name");
        size = o.optLong("size");
        type = JsonBodies.str(o, "type");
        mediaUrl = uri(JsonBodies.str(o, "fileUrl"));
    }

    @Override
    public byte[] encode() {
        return JsonBodies.write("name", name, "size", size, "type", type, "fileUrl", str(mediaUrl));
    }

    public FileMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        size = ParcelUtils.readLongFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        localPath = uri(ParcelUtils.readFromParcel(in));
        mediaUrl = uri(ParcelUtils.readFromParcel(in));
        progress = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, str(localPath));
        ParcelUtils.writeToParcel(dest, str(mediaUrl));
        ParcelUtils.writeToParcel(dest, progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source);
        }

        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getFileUrl() {
        return mediaUrl;
    }

    public void setFileUrl(Uri fileUrl) {
        this.mediaUrl = fileUrl;
    }
}
