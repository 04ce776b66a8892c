// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's event bus. Subscribers are found
// by method name, as the SDK's bus does: public one-argument methods named onEvent (called on the posting
// thread), onEventMainThread (on the main thread) and onEventBackgroundThread (off the main thread). An
// event reaches every method whose parameter type the event is an instance of.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
        }
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            String name = m.getName();
            if (m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())
                    && (name.equals("onEvent") || name.equals("onEventMainThread") || name.equals("onEventBackgroundThread"))) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method m : entry.getValue()) {
                    if (m.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new Object[]{entry.getKey(), m});
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Object[] target : targets) {
            final Object subscriber = target[0];
            final Method method = (Method) target[1];
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(subscriber, method, event);
                }
            };
            if (method.getName().equals("onEventMainThread") && !onMain) {
                mainHandler.post(call);
            } else if (method.getName().equals("onEventBackgroundThread") && onMain) {
                background.execute(call);
            } else {
                call.run();
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        // A subscriber that unregistered after the post was queued is skipped.
        if (!isRegistered(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e);
        }
    }
}
