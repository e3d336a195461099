/*
 * Holds the extra fields of a system message: notification type, event type, indicator and object
 * id. The fields are public and also have matching getters and setters, so both kinds of access
 * reach the same values. The int fields default to 0 and objectId to null.
 */
package com.obrazo.capitalmanagement.im.model;

/**
 * 系统消息 附加字段
 */
public class SystemMessageExtraBean {

    /*系统消息类型*/
    public int systemNotificationType;

    /*事件类型*/
    public int eventType;

    /**
     * Like the other ints, indicator defaults to 0 when never set.
     */
    public int indicator;

    /*业务主键*/
    public String objectId;

    public int getSystemNotificationType() {
        return systemNotificationType;
    }

    public void setSystemNotificationType(int systemNotificationType) {
        this.systemNotificationType = systemNotificationType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
