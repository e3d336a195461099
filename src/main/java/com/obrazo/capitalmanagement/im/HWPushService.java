/*
 * Receives Huawei push callbacks and hands them to the RongCloud PushManager, tagged as the HUAWEI
 * push type. Pass-through message data goes to onPushRawData and each new token to onReceiveToken,
 * while a token error is printed and shown to the user as a toast.
 */
package com.obrazo.capitalmanagement.im;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.brivilin.ultra.utils.ToastUtilsKt;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

/**
 * 华为推送 接收服务事件。
 */
public class HWPushService extends HmsMessageService {

    private static final String TAG = "HMSPushService";

    /**
     * 用于接收透传消息
     * */
    @Override
    public void onMessageReceived(RemoteMessage pRemoteMessage) {
        super.onMessageReceived(pRemoteMessage);
        RLog.d(TAG, "onPushMsg");
        // A null message, or one whose data string is empty, is only logged, so nothing reaches
        // PushManager.
        if (pRemoteMessage == null) {
            RLog.e(TAG, "pRemoteMessage is empty");
            return;
        }
        //判断消息是否为空
        if (!TextUtils.isEmpty(pRemoteMessage.getData()))
            PushManager.getInstance().onPushRawData(this, PushType.HUAWEI, pRemoteMessage.getData());
        else
            RLog.e(TAG, "pRemoteMessage.getData is empty");
    }

    @Override
    public void onNewToken(String pToken) {
        super.onNewToken(pToken);
        Logger.INSTANCE.d(pToken);
        PushManager.getInstance().onReceiveToken(this, PushType.HUAWEI, pToken);
    }

    @Override
    public void onTokenError(Exception pE) {
        super.onTokenError(pE);
        pE.printStackTrace();
        // The toast shows the exception's own message text unchanged.
        ToastUtilsKt.showToast(pE.getMessage());
    }
}
