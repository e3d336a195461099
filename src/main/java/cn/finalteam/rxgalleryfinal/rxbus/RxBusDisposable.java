/*
 * Observer base that routes each event to onEvent and sends any Exception from it to onError,
 * which prints the stack trace. This means one failing handler does not end the subscription
 * through the stream.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.observers.DisposableObserver;

/**
 * 事件订阅者：收到事件时调用 onEvent，onEvent 抛出的异常交给 onError
 */
public abstract class RxBusDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            // Only Exception is caught; an Error thrown by onEvent still goes up through onNext.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
