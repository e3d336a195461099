// Stand-in for RongCloud message types (not served by any registry): a voice clip of some
// seconds (uploaded, fetched on receipt).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MediaMessageContent {
    private int duration;

    public VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.localPath = uri;
        m.duration = duration;
        return m;
    }

    public VoiceMessage(byte[] data) {
        JSONObject o = JsonBodies.read(data);
        mediaUrl = uri(JsonBodies.str(o, "remoteUrl"));
        duration = o.optInt("duration");
    }

    @Override
    public byte[] encode() {
        return JsonBodies.write("remoteUrl", str(mediaUrl), "duration", duration);
    }

    public VoiceMessage(Parcel in) {
        localPath = uri(ParcelUtils.readFromParcel(in));
        mediaUrl = uri(ParcelUtils.readFromParcel(in));
        duration = ParcelUtils.readIntFromParcel(in);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, str(localPath));
        ParcelUtils.writeToParcel(dest, str(mediaUrl));
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };

    @Override
    public boolean downloadsOnReceipt() {
        return true;
    }

    /** The clip's local file. */
    public Uri getUri() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }
}
