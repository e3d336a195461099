/*
 * Base send callback for the Rong IM client: subclasses supply onSuccess, the attach step does
 * nothing, and any send error shows one fixed toast.
 */
package com.obrazo.capitalmanagement.im.common;

import com.brivilin.ultra.utils.ToastUtilsKt;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 发送消息回调：调用方只需处理发送成功，失败时提示用户
 */
public abstract class RongSendMessageCallback implements IRongCallback.ISendMessageCallback {

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        ToastUtilsKt.showToast("消息发送失败");
    }
}
