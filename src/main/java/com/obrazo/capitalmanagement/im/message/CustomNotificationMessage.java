/*
 * Carries a message holding two integers, a message type and a count, for the io.rong messaging
 * framework. The values travel two ways: encode and the byte-array constructor turn them into and
 * out of a UTF-8 JSON object. writeToParcel and the Parcel constructor copy them through an
 * Android Parcel in a fixed order.
 */
package com.obrazo.capitalmanagement.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "GZB:ReminderMsg", flag = MessageTag.NONE)
public class CustomNotificationMessage extends MessageContent {

    private int msgType;
    private int num;

    /**
     * Reads msgType then num, the same order writeToParcel writes them; changing the order on one
     * side alone would swap the two values.
     */
    public CustomNotificationMessage(Parcel p){
        msgType = ParcelUtils.readIntFromParcel(p);
        num = ParcelUtils.readIntFromParcel(p);
    }

    /**
     * Decoding never throws: a JSON error is logged and leaves both fields at 0. optInt also
     * yields 0 for a missing or non-numeric key, so {"num":4} gives msgType 0 and num 4.
     */
    public CustomNotificationMessage(byte [] data){
        String jsonstr = null;
        try {
            jsonstr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e("CustomNotificationMessage", "UnsupportedEncodingException ", e1);
        }

        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            setMsgType(jsonobj.optInt("msgType"));
            setNum(jsonobj.optInt("num"));
        } catch (JSONException e) {
            RLog.e("CustomNotificationMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Writes the keys msgType and num, the same names the byte-array constructor reads, so msgType
     * 3 and num 5 encode a JSON object with those two entries; null is returned only when the
     * UTF-8 conversion fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("msgType",msgType);
            jsonobj.put("num",num);
        } catch (JSONException e) {
            RLog.e("CustomNotificationMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonobj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomNotificationMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, msgType);
        ParcelUtils.writeToParcel(parcel, num);
    }
    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<CustomNotificationMessage> CREATOR = new Creator<CustomNotificationMessage>() {
        public CustomNotificationMessage createFromParcel(Parcel source) {
            return new CustomNotificationMessage(source);
        }
        public CustomNotificationMessage[] newArray(int size) {
            return new CustomNotificationMessage[size];
        }
    };
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
