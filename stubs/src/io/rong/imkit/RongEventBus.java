// Stand-in for RongCloud IMKit (not served by any registry): the kit's event bus. A registered
// object receives each posted event in its public one-argument methods named onEventMainThread
// (on the main thread) or onEvent (on the posting thread) whose parameter type fits the event.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongEventBus {

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = method.getName().equals("onEventMainThread");
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        if (isRegistered(subscriber)) return;
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            // Only onEventMainThread and onEvent subscribe in this stub, whereas RongEventBus,
            // like the EventBus 2 it follows, also delivers to onEventBackgroundThread and
            // onEventAsync.
            if ((name.equals("onEventMainThread") || name.equals("onEvent")) && method.getParameterTypes().length == 1) {
                subscriptions.add(new Subscription(subscriber, method));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) subscriptions.remove(s);
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) return true;
        }
        return false;
    }

    public void post(Object event) {
        if (event == null) return;
        for (Subscription s : subscriptions) {
            if (!s.method.getParameterTypes()[0].isInstance(event)) continue;
            if (s.mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> deliver(s, event));
            } else {
                deliver(s, event);
            }
        }
    }

    private void deliver(Subscription s, Object event) {
        if (!subscriptions.contains(s)) return;
        try {
            s.method.invoke(s.subscriber, event);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A subscriber's exception is rethrown to the poster here, whereas an EventBus 2 style
            // bus logs it by default and goes on to the other subscribers.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
