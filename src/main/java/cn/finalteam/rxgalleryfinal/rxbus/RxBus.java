/*
 * Process-wide event bus built on one PublishSubject. post hands each event to current subscribers
 * only, and toObservable filters by class. Subscriptions added with add are kept in one
 * CompositeDisposable that clear cancels, which MediaActivity does when it finishes.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 图库和调用方之间的事件总线：图库选完后 post 结果事件，调用方按事件类型订阅
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    /**
     * toSerialized lets post be called from more than one thread without breaking the Observable
     * contract.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * clear disposes the held subscriptions but leaves this container usable, so later add calls
     * still work.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送事件，在调用线程上交给订阅者
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 某一类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }

    /**
     * 保存订阅，图库关闭时一并取消
     */
    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 取消所有保存的订阅
     */
    public void clear() {
        // Cancels every subscriber added so far, including those of callers other than the one
        // that opened the page.
        disposables.clear();
    }
}
