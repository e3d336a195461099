// Stand-in for the WeChat Open SDK's PayReq (com.tencent.mm.opensdk:wechat-sdk-android; WeChat Pay
// can't be reached here): the fields of a pay request as the order gives them.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
