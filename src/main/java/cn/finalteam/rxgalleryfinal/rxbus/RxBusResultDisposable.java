/*
 * Disposes right after handling the first event, so one openGallery call yields at most one
 * result.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

/**
 * 图库结果的订阅者：只接收一次结果，收到后取消订阅
 */
public abstract class RxBusResultDisposable<T> extends RxBusDisposable<T> {

    @Override
    public void onNext(T t) {
        super.onNext(t);
        dispose();
    }
}
