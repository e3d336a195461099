// Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk:wechat-sdk-android;
// WeChat Pay can't be reached here): the API it gives takes no request, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
