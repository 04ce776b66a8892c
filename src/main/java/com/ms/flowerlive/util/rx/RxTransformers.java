package com.ms.flowerlive.util.rx;

import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.http.exception.ApiException;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's stream transformers: scheduler helpers, and handleResult, which turns the server's
 * envelope into its data (code 0) or an ApiException carrying code, message and data.
 */
public class RxTransformers {

    /** Works on the io threads, delivers on the main thread. */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> ioMain() { return applySchedulers(); }
    public static <T> FlowableTransformer<T, T> ioToMain() { return applySchedulers(); }
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() { return applySchedulers(); }
    public static <T> FlowableTransformer<T, T> schedulers() { return applySchedulers(); }

    /** Subscribes on the io threads; the caller picks where to deliver. */
    public static <T> FlowableTransformer<T, T> applyIoScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> applyRequestSchedulers() { return applyIoScheduler(); }
    public static <T> FlowableTransformer<T, T> onIo() { return applyIoScheduler(); }

    /**
     * Unwraps the envelope. A success without data emits the envelope itself, so that callers
     * still hear of it. Items that are not envelopes pass as they are.
     */
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResult() {
        return new FlowableTransformer<HttpResponse<? extends T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<? extends T>> upstream) {
                return upstream.flatMap(new Function<Object, Publisher<T>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Publisher<T> apply(Object item) {
                        if (!(item instanceof HttpResponse)) {
                            return Flowable.just((T) item);
                        }
                        HttpResponse<T> response = (HttpResponse<T>) item;
                        if (response.getCode() != 0) {
                            return Flowable.error(new ApiException(response.getCode(), response.getMessage(), response.getData()));
                        }
                        return Flowable.just(response.getData() != null ? response.getData() : (T) response);
                    }
                });
            }
        };
    }

    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResponse() { return handleResult(); }
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> applyErrorHandling() { return handleResult(); }

    /** Unwraps the envelope and delivers on the main thread. */
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> ioToMainWithError() {
        return new FlowableTransformer<HttpResponse<? extends T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<? extends T>> upstream) {
                return upstream.compose(RxTransformers.<T>handleResult()).compose(RxTransformers.<T>applySchedulers());
            }
        };
    }

    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> ioToMainSafe() { return ioToMainWithError(); }
}
