package com.ms.flowerlive.util.rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's one event bus. util.RxUtils.RxBus is the same class under its older name, so an event
 * posted under either name reaches the subscribers of both.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    protected RxBus() {
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events of the given type posted from now on. */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return toFlowable(eventType);
    }

    public <T> Flowable<T> observe(Class<T> eventType) {
        return toFlowable(eventType);
    }

    /** Delivers the events of the given type on the main thread. */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        return toFlowable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /** Keeps a subscription under its owner until unSubscribe(owner). */
    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable group = subscriptions.get(owner);
        if (group == null) {
            group = new CompositeDisposable();
            subscriptions.put(owner, group);
        }
        group.add(disposable);
    }

    public synchronized void unSubscribe(Object owner) {
        CompositeDisposable group = subscriptions.remove(owner);
        if (group != null) {
            group.dispose();
        }
    }
}
