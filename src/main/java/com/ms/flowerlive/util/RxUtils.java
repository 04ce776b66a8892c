package com.ms.flowerlive.util;

import com.ms.flowerlive.module.bean.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Older names of the Rx helpers: the bus and the transformers here are those of util.rx.
 */
public class RxUtils {

    public static class RxBus {

        private static final RxBus INSTANCE = new RxBus();

        private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

        public static RxBus getDefault() {
            return INSTANCE;
        }

        public static RxBus getInstance() {
            return INSTANCE;
        }

        public void post(Object event) {
            com.ms.flowerlive.util.rx.RxBus.getDefault().post(event);
        }

        public <T> Flowable<T> toFlowable(Class<T> eventType) {
            return com.ms.flowerlive.util.rx.RxBus.getDefault().toFlowable(eventType);
        }

        public <T> Flowable<T> toObservable(Class<T> eventType) {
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

    public static class RxTransformers {

        public static <T> FlowableTransformer<T, T> applySchedulers() { return com.ms.flowerlive.util.rx.RxTransformers.applySchedulers(); }
        public static <T> FlowableTransformer<T, T> rxSchedulerHelper() { return com.ms.flowerlive.util.rx.RxTransformers.applySchedulers(); }
        public static <T> FlowableTransformer<T, T> ioMain() { return com.ms.flowerlive.util.rx.RxTransformers.applySchedulers(); }
        public static <T> FlowableTransformer<T, T> ioToMain() { return com.ms.flowerlive.util.rx.RxTransformers.applySchedulers(); }
        public static <T> FlowableTransformer<T, T> applyIoScheduler() { return com.ms.flowerlive.util.rx.RxTransformers.applyIoScheduler(); }
        public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResult() { return com.ms.flowerlive.util.rx.RxTransformers.handleResult(); }
        public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResponse() { return com.ms.flowerlive.util.rx.RxTransformers.handleResult(); }
    }
}
