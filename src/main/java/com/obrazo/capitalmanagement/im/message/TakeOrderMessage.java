/*
 * Defines a counted, persisted message content type tagged "GZB:TakeOrderMsg" that carries five
 * string fields. It has two serialized forms. For IPC, the Parcel constructor and writeToParcel
 * must handle the fields in the same fixed order. For the wire, encode writes a UTF-8 JSON object
 * and the byte[] constructor reads one back, with keys named after the fields. Either form can be
 * produced from an instance built by the five-argument constructor or filled in through the
 * setters.
 */
package com.obrazo.capitalmanagement.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单消息
 */
@MessageTag(value = "GZB:TakeOrderMsg",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)//计入未读数，存储数据库
public class TakeOrderMessage extends MessageContent {

    private String objectId;  //单ID
    private String orderTakerType;//接单人类型
    private String region;//地点-市
    private String province;//地点-省
    /**
     * Carried like the other four fields in both the Parcel and JSON forms.
     */
    private String quoted;

    //自定义CustomMessage的构造函数，必须要有
    public TakeOrderMessage(Parcel in) {
        // 顺序与writeToParcel()写入的顺序一致
        objectId = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        // Each read consumes the next value written by writeToParcel, so inserting or reordering a
        // field here without the same change there shifts every later field.
        orderTakerType = ParcelUtils.readFromParcel(in);
        region = ParcelUtils.readFromParcel(in);
        province = ParcelUtils.readFromParcel(in);
        quoted = ParcelUtils.readFromParcel(in);
    }

    public TakeOrderMessage(String objectId, String orderTakerType, String region, String province, String quoted) {
        this.objectId = objectId;
        this.orderTakerType = orderTakerType;
        this.region = region;
        this.province = province;
        this.quoted = quoted;
    }

    /**
     * Leaves all five fields null until the setters are called.
     */
    public TakeOrderMessage() {

    }

    /**
     * CREATOR rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TakeOrderMessage> CREATOR = new Parcelable.Creator<TakeOrderMessage>() {

        @Override
        public TakeOrderMessage createFromParcel(Parcel source) {
            return new TakeOrderMessage(source);
        }

        @Override
        public TakeOrderMessage[] newArray(int size) {
            return new TakeOrderMessage[size];
        }
    };

    /**
     * 给消息赋值。
     *
     * @param data 收到的消息实体。
     */
    public TakeOrderMessage(byte[] data) {
        String jsonStr = null;

        try {
            // If this throws, jsonStr stays null and is still handed to the JSONObject parse
            // below.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomObjectMessage", "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // optString yields an empty string for a missing key, so an absent field decodes as ""
            // rather than null.
            setObjectId(jsonObj.optString("objectId"));
            setOrderTakerType(jsonObj.optString("orderTakerType"));
            setRegion(jsonObj.optString("region"));
            setProvince(jsonObj.optString("province"));
            setQuoted(jsonObj.optString("quoted"));

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because optString does not. On
            // malformed input every field therefore stays null.
            RLog.e("CustomObjectMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     * @return  一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor: objectId,
        // orderTakerType, region, province, quoted.
        ParcelUtils.writeToParcel(dest, objectId);
        ParcelUtils.writeToParcel(dest, orderTakerType);
        ParcelUtils.writeToParcel(dest, region);
        ParcelUtils.writeToParcel(dest, province);
        ParcelUtils.writeToParcel(dest, quoted);
    }

    /**
     * 将类的对象序列化为字节流。
     * @return  消息数据的字节码。
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // org.json's put with a null value removes the key. A null field is therefore left out
            // of the JSON, and the byte[] constructor decodes it back as "", not null.
            jsonObj.put("objectId", objectId);
            jsonObj.put("orderTakerType", orderTakerType);
            jsonObj.put("region", region);
            jsonObj.put("province", province);
            jsonObj.put("quoted", quoted);

        } catch (JSONException e) {
            RLog.e("CustomObjectMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomObjectMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only if UTF-8 encoding fails, in which case the payload is null.
        return null;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getOrderTakerType() {
        return orderTakerType;
    }

    public void setOrderTakerType(String orderTakerType) {
        this.orderTakerType = orderTakerType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQuoted() {
        return quoted;
    }

    public void setQuoted(String quoted) {
        this.quoted = quoted;
    }
}
