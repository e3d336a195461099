// Stand-in for Huawei HMS Push (not served by any registry): the service through which the
// device's push channel hands an app its token and its pass-through messages; apps subclass it.
// Without Huawei Mobile Services on the device nothing calls it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
