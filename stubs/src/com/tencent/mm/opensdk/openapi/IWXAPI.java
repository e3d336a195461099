// Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.opensdk:wechat-sdk-android; WeChat Pay
// is an outside payment service that can't be reached here). No WeChat app is there to take a
// request: registering and sending both answer false, so a payment stays unpaid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it was not taken. */
    boolean sendReq(PayReq req);
}
