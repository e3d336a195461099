/*
 * Builds and transports a chat card message that summarises a shared item: its id and type, the
 * author's name and avatar, a subtitle, a description, one media reference with a count, and a
 * background colour. Several constructors map different bean types onto these same fields,
 * choosing subtitle, description and author fields per object type. Two of them also modify the
 * bean passed in before reading its media fields. The card then travels either as UTF-8 JSON,
 * through encode and the byte-array constructor, or through an Android Parcel, through
 * writeToParcel and the Parcel constructor; each pair must list the same fields.
 */
package com.obrazo.capitalmanagement.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.obrazo.capitalmanagement.IdentityType;
import com.obrazo.capitalmanagement.ObjectType;
import com.obrazo.capitalmanagement.ProgramType;
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean;
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean;
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean;
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean;
import com.obrazo.capitalmanagement.network.model.UserPublishedBean;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义对象类消息体
 */
@MessageTag(value = "GZB:ObjectMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomObjectMessage extends MessageContent {
    /**
     * Kept as a string; constructors whose bean id is not a string convert it by concatenation.
     */
    private String objectId;
    private int objectType;
    private String userId;
    private String username;
    private String userAvatar;//用户头像
    private String companyName;
    private String subTitle;//副标题
    private String description;//内容描述
    /**
     * 0 when there is no media; the bean constructors use 1, 2 and 3 to decide where mediaUrl
     * comes from.
     */
    private int mediaType;
    private String mediaUrl;//媒体地址
    /**
     * Number of attachment URLs on the source bean, or 0 when it has none.
     */
    private int mediaCount;
    private String backgroundColor;

    /**
     * Leaves every string null and every int 0; fields can be filled through the setters.
     */
    public CustomObjectMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, six strings, int, string, int,
     * string. Any field added here must be added at the same position there.
     */
    public CustomObjectMessage(Parcel in) {
        objectId = ParcelUtils.readFromParcel(in);
        objectType = ParcelUtils.readIntFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        username = ParcelUtils.readFromParcel(in);
        userAvatar = ParcelUtils.readFromParcel(in);
        companyName = ParcelUtils.readFromParcel(in);
        subTitle = ParcelUtils.readFromParcel(in);
        description = ParcelUtils.readFromParcel(in);
        mediaType = ParcelUtils.readIntFromParcel(in);
        mediaUrl = ParcelUtils.readFromParcel(in);
        mediaCount = ParcelUtils.readIntFromParcel(in);
        backgroundColor = ParcelUtils.readFromParcel(in);
    }

    /**
     * Author and card text come straight from the bean; companyName and all media fields stay
     * unset. subTitle joins abbreviation and code with a space, e.g. "ABC" and "600000" give "ABC
     * 600000". Java string concatenation turns a null part into the text "null".
     */
    public CustomObjectMessage(BusinessOpportunityBean.Data businessOpportunityBean) {
        this.objectType = businessOpportunityBean.getObjectType();
        this.objectId = businessOpportunityBean.getId();
        this.userId = businessOpportunityBean.getUserId();
        this.userAvatar = businessOpportunityBean.getHeadImage();
        this.username = businessOpportunityBean.getName();
        this.subTitle = businessOpportunityBean.getStockAbbreviation() + " " + businessOpportunityBean.getStockCode();
        // Two-line description: a current-price label with the price, a line break, then a
        // change-ratio label with the ratio.
        this.description = "当前价：" + businessOpportunityBean.getLatestPrice() + "\n" + "涨跌幅：" + businessOpportunityBean.getCurrentRaisedRatio();
        this.backgroundColor = businessOpportunityBean.getBackgroundColor();
    }

    /**
     * objectType is always ObjectType.COMPANY here, whatever the bean holds. Apart from that, the
     * mapping matches the business-opportunity constructor.
     */
    public CustomObjectMessage(ServiceCompanyBean serviceCompanyBean) {
        this.objectType = ObjectType.COMPANY;
        // Concatenating with an empty string turns any id type into text, e.g. 42 becomes "42".
        this.objectId = serviceCompanyBean.getId() + "";
        this.userId = serviceCompanyBean.getUserId();
        this.userAvatar = serviceCompanyBean.getHeadImage();
        this.username = serviceCompanyBean.getName();
        this.subTitle = serviceCompanyBean.getStockAbbreviation() + " " + serviceCompanyBean.getStockCode();
        this.description = "当前价：" + serviceCompanyBean.getLatestPrice() + "\n" + "涨跌幅：" + serviceCompanyBean.getCurrentRaisedRatio();
        this.backgroundColor = serviceCompanyBean.getBackgroundColor();
    }

    /**
     * Maps a published item by its object type. First it picks the author fields: company image
     * and name for DEMAND, head image and name for COMPANY, otherwise real name, head image and
     * company name. Then the switch fills subTitle and description. Any type without a case leaves
     * both null, and getDescription then returns "-".
     */
    public CustomObjectMessage(UserPublishedBean publishBean) {
        this.objectType = publishBean.getObjectType();
        this.objectId = publishBean.getId();
        this.userId = publishBean.getUserId();
        if (publishBean.getObjectType() == ObjectType.DEMAND) {
            this.userAvatar = publishBean.getCompanyImage();
            this.username = publishBean.getCompanyName();
        } else if (publishBean.getObjectType() == ObjectType.COMPANY) {
            this.userAvatar = publishBean.getHeadImage();
            this.username = publishBean.getName();
        } else {
            this.username = publishBean.getRealName();
            this.userAvatar = publishBean.getHeadImage();
            this.companyName = publishBean.getCompanyName();
        }
        switch (publishBean.getObjectType()) {
            case ObjectType.CAPITAL:
                this.subTitle = "项目投资";
                this.description = "投资偏好：" + publishBean.getInvestPreferenceName();
                break;
            case ObjectType.VIEWPOINT:
                this.description = publishBean.getTitle();
                break;
            case ObjectType.ANSWER:
            case ObjectType.PLAN:
                this.description = publishBean.getTitle();
                break;
            case ObjectType.QUESTION:
                this.subTitle = "已有" + publishBean.getAnswerCount() + "个回答";
                this.description = publishBean.getTitle();
                break;
            case ObjectType.SERVICE:
                this.subTitle = publishBean.getServiceType();
                this.description = "擅长行业：" + publishBean.getIndustry();
                break;
            case ObjectType.VISION:
                this.subTitle = publishBean.getTitle();
                this.description = publishBean.getContent();
                break;
            case ObjectType.COMMUNICATE:
                this.description = publishBean.getDescription();
                break;
            case ObjectType.DISCUSS:
                this.description = publishBean.getAnswer();
                break;
            case ObjectType.TAKE_ORDERS:
                this.subTitle = ProgramType.getName(publishBean.getCsrType());
                // equals is called on the constant, so a null model type takes the industry branch
                // rather than throwing.
                if (IdentityType.CAPITAL_STAFF.equals(publishBean.getModelType()))//买科创型
                    this.description = "投资偏好：" + publishBean.getInvestPreferenceName();
                else//卖科创型
                    this.description = "擅长行业：" + publishBean.getIndustry();
                break;
            case ObjectType.COMPANY:
                this.subTitle = publishBean.getStockAbbreviation() + " " + publishBean.getStockCode();
                this.description = "当前价：" + publishBean.getLatestPrice() + "\n" + "涨跌幅：" + publishBean.getCurrentRaisedRatio();
                // Changes the caller's bean: forcing file type 2 and copying the product
                // attachment URLs into its attachment list makes the media step below use the
                // first product attachment as mediaUrl. When productAttachments is null, the bean
                // keeps whatever attachment list it already had.
                publishBean.setFileType(2);
                if (publishBean.getProductAttachments()!=null)
                publishBean.setAttachmentUrls(publishBean.getProductAttachments().getAttachmentUrls());
                break;
            case ObjectType.DEMAND:
                this.subTitle = publishBean.getCompanyAbbreviation() + " " + publishBean.getStockCode();
                this.description = publishBean.getFundUsage();
                publishBean.setFileType(2);
                if (publishBean.getProductAttachments()!=null)
                publishBean.setAttachmentUrls(publishBean.getProductAttachments().getAttachmentUrls());
                break;
        }
        // getFileType is boxed here, so a null file type counts as 0.
        this.mediaType = publishBean.getFileType() == null ? 0 : publishBean.getFileType();
        this.mediaCount = publishBean.getAttachmentUrls() == null ? 0 : publishBean.getAttachmentUrls().size();
        // Without attachments, mediaType is forced to 0 even if the bean named a type, and
        // mediaUrl stays null. Otherwise 1 takes the video image URL, 2 the first attachment URL
        // and 3 the attachment keys. Any other type keeps its number but leaves mediaUrl null.
        // Example: file type 2 with attachments ["a","b"] gives mediaType 2, mediaCount 2,
        // mediaUrl "a"; file type 1 with an empty list gives mediaType 0 and mediaCount 0.
        if (publishBean.getAttachmentUrls() == null || publishBean.getAttachmentUrls().size() == 0)
            mediaType = 0;
        else
            switch (mediaType) {
                case 1:
                    this.mediaUrl = publishBean.getVideoImageUrl();
                    break;
                case 2:
                    this.mediaUrl = publishBean.getAttachmentUrls().get(0);
                    break;
                case 3:
                    this.mediaUrl = publishBean.getAttachmentKeys();
            }
        // Set last and independent of the object type.
        this.backgroundColor = publishBean.getBackgroundColor();
    }

    /**
     * Same scheme as the published-item constructor, with fewer branches. Only DEMAND takes
     * company image and name as the author, and only CAPITAL, SERVICE, TAKE_ORDERS and DEMAND fill
     * subTitle or description. TAKE_ORDERS sets no subTitle here, and backgroundColor is never
     * set, so it stays null.
     */
    public CustomObjectMessage(PublishedDetailsBean.CommonCardVo commonCardVo) {
        this.objectType = commonCardVo.getObjectType();
        this.objectId = commonCardVo.getId();
        this.userId = commonCardVo.getUserId();
        if (commonCardVo.getObjectType() == ObjectType.DEMAND) {
            this.userAvatar = commonCardVo.getCompanyImage();
            this.username = commonCardVo.getCompanyName();
        } else {
            this.username = commonCardVo.getRealName();
            this.userAvatar = commonCardVo.getHeadImage();
            this.companyName = commonCardVo.getCompanyName();
        }
        switch (commonCardVo.getObjectType()) {
            case ObjectType.CAPITAL:
                this.subTitle = "项目投资";
                this.description = "投资偏好：" + commonCardVo.getInvestPreferenceName();
                break;
            case ObjectType.SERVICE:
                this.subTitle = commonCardVo.getServiceType();
                this.description = "擅长行业：" + commonCardVo.getIndustry();
                break;
            case ObjectType.TAKE_ORDERS:
                //买科创型
                if (IdentityType.CAPITAL_STAFF.equals(commonCardVo.getModelType()))
                    this.description = "投资偏好：" + commonCardVo.getInvestPreferenceName();
                    //卖科创型
                else this.description = "擅长行业：" + commonCardVo.getIndustry();
                break;
            case ObjectType.DEMAND:
                this.subTitle = commonCardVo.getCompanyAbbreviation() + " " + commonCardVo.getStockCode();
                this.description = commonCardVo.getFundUsage();
                // Also changes the caller's card object, so the media step below reads the product
                // attachments as file type 2.
                commonCardVo.setFileType(2);
                if (commonCardVo.getProductAttachments()!=null)
                commonCardVo.setAttachmentUrls(commonCardVo.getProductAttachments().getAttachmentUrls());
                break;
        }
        // Same media selection as the published-item constructor: no attachments means mediaType 0
        // and no mediaUrl.
        this.mediaType = commonCardVo.getFileType() == null ? 0 : commonCardVo.getFileType();
        this.mediaCount = commonCardVo.getAttachmentUrls() == null ? 0 : commonCardVo.getAttachmentUrls().size();
        if (commonCardVo.getAttachmentUrls() == null || commonCardVo.getAttachmentUrls().size() == 0)
            mediaType = 0;
        else
            switch (mediaType) {
                case 1:
                    this.mediaUrl = commonCardVo.getVideoImageUrl();
                    break;
                case 2:
                    this.mediaUrl = commonCardVo.getAttachmentUrls().get(0);
                    break;
                case 3:
                    this.mediaUrl = commonCardVo.getAttachmentKeys();
            }
    }

    /**
     * Copies author and text fields directly; companyName and backgroundColor stay null. The media
     * switch reads the bean's file type again rather than the local mediaType, which gives the
     * same value here.
     */
    public CustomObjectMessage(CapitalVisionBean capitalVisionBean) {
        this.objectId = capitalVisionBean.getObjectId();
        this.objectType = capitalVisionBean.getObjectType();
        this.userId = capitalVisionBean.getUserId();
        this.username = capitalVisionBean.getRealName();
        this.userAvatar = capitalVisionBean.getHeadImage();
        this.subTitle = capitalVisionBean.getTitle();
        this.description = capitalVisionBean.getContent();
        this.mediaType = capitalVisionBean.getFileType();
        this.mediaCount = capitalVisionBean.getAttachmentUrls() == null ? 0 : capitalVisionBean.getAttachmentUrls().size();
        if (capitalVisionBean.getAttachmentUrls() == null || capitalVisionBean.getAttachmentUrls().size() == 0)
            mediaType = 0;
        else
            switch (capitalVisionBean.getFileType()) {
                case 1:
                    this.mediaUrl = capitalVisionBean.getVideoImageUrl();
                    break;
                case 2:
                    this.mediaUrl = capitalVisionBean.getAttachmentUrls().get(0);
                    break;
                case 3:
                    this.mediaUrl = capitalVisionBean.getAttachmentKeys();
            }
    }

    /**
     * Never throws: a JSON error is logged and leaves strings null and ints 0. optString returns
     * "" for a missing key, and encode drops null values because JSONObject.put removes a key
     * given null. A null string field therefore comes back as "" after a round trip.
     */
    public CustomObjectMessage(byte[] data) {
        String jsonstr = null;
        try {
            jsonstr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e("CustomObjectMessage", "UnsupportedEncodingException ", e1);
        }

        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            setObjectId(jsonobj.optString("objectId"));
            setObjectType(jsonobj.optInt("objectType"));
            setUserId(jsonobj.optString("userId"));
            setUsername(jsonobj.optString("username"));
            setUserAvatar(jsonobj.optString("userAvatar"));
            setCompanyName(jsonobj.optString("companyName"));
            setSubTitle(jsonobj.optString("subTitle"));
            setDescription(jsonobj.optString("description"));
            setMediaType(jsonobj.optInt("mediaType"));
            setMediaUrl(jsonobj.optString("mediaUrl"));
            setMediaCount(jsonobj.optInt("mediaCount"));
            setBackgroundColor(jsonobj.optString("backgroundColor"));
        } catch (JSONException e) {
            RLog.e("CustomObjectMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Key names must match the ones the byte-array constructor reads, or that field is lost on the
     * receiving side. null is returned only when the UTF-8 conversion fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("objectId", objectId);
            jsonobj.put("objectType", objectType);
            jsonobj.put("userId", userId);
            jsonobj.put("username", username);
            jsonobj.put("userAvatar", userAvatar);
            jsonobj.put("companyName", companyName);
            jsonobj.put("subTitle", subTitle);
            jsonobj.put("description", description);
            jsonobj.put("mediaType", mediaType);
            jsonobj.put("mediaUrl", mediaUrl);
            jsonobj.put("mediaCount", mediaCount);
            jsonobj.put("backgroundColor", backgroundColor);
        } catch (JSONException e) {
            RLog.e("CustomObjectMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonobj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomObjectMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Write order must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, objectId);
        ParcelUtils.writeToParcel(parcel, objectType);
        ParcelUtils.writeToParcel(parcel, userId);
        ParcelUtils.writeToParcel(parcel, username);
        ParcelUtils.writeToParcel(parcel, userAvatar);
        ParcelUtils.writeToParcel(parcel, companyName);
        ParcelUtils.writeToParcel(parcel, subTitle);
        ParcelUtils.writeToParcel(parcel, description);
        ParcelUtils.writeToParcel(parcel, mediaType);
        ParcelUtils.writeToParcel(parcel, mediaUrl);
        ParcelUtils.writeToParcel(parcel, mediaCount);
        ParcelUtils.writeToParcel(parcel, backgroundColor);
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<CustomObjectMessage> CREATOR = new Creator<CustomObjectMessage>() {
        public CustomObjectMessage createFromParcel(Parcel source) {
            return new CustomObjectMessage(source);
        }

        public CustomObjectMessage[] newArray(int size) {
            return new CustomObjectMessage[size];
        }
    };

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Substitutes "-" for both null and "", so the card never shows an empty description. The
     * stored field itself is not changed.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description))
            return "-";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
