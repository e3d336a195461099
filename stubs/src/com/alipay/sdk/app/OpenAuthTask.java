// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk:alipaysdk-android; Alipay sign-in is
// an outside service that can't be reached here): the user authorizes at once, and the callback
// gets resultCode 9000 with a one-time auth_code, on the main thread, as Alipay answers after the
// user comes back to the app. The app exchanges the code with its server (pay/alipayOauthToken).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public static final int OK = 9000;

    public enum BizType {
        Invoice, AccountAuth, Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    /** Asks the user to authorize the app (params "url": the auth page); the answer comes to callback. */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        Bundle bundle = new Bundle();
        bundle.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        bundle.putString("scope", "auth_user");
        bundle.putString("state", "init");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "授权成功", bundle));
    }
}
