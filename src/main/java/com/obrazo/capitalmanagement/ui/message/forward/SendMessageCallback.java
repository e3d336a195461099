/*
 * Feeds the outcome of a message send into an RxJava emitter. Success emits the sent message and
 * then completes; failure ends the stream with a Throwable carrying the error code's message.
 */
package com.obrazo.capitalmanagement.ui.message.forward;

import io.reactivex.ObservableEmitter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 通过 emitter 将消息发送的成功或失败结果传给观察者
 */
public class SendMessageCallback implements IRongCallback.ISendMediaMessageCallback {
    ObservableEmitter emitter;

    public SendMessageCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * Progress, cancellation and attachment send nothing to the emitter, so only success or
     * failure ends the stream.
     */
    @Override
    public void onProgress(Message message, int i) {

    }

    @Override
    public void onCanceled(Message message) {

    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        emitter.onNext(message);
        emitter.onComplete();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        emitter.onError(new Throwable(errorCode.getMessage()));
    }
}
