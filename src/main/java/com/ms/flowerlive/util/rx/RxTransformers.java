package com.ms.flowerlive.util.rx;

import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's stream transformers: scheduler helpers, and handleResult, which turns the server's
 * envelope into its data (code 0) or an ApiException carrying code, message and data.
 */
public class RxTransformers {

    /** Works on the io threads, delivers on the main thread. */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> FlowableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return applySchedulers();
    }

    public static <T> FlowableTransformer<T, T> schedulers() {
        return applySchedulers();
    }

    /** Subscribes on the io threads; the caller picks where to deliver. */
    public static <T> FlowableTransformer<T, T> applyIoScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    public static <T> FlowableTransformer<T, T> applyRequestSchedulers() {
        return applyIoScheduler();
    }

    public static <T> FlowableTransformer<T, T> onIo() {
        return applyIoScheduler();
    }

    /**
     * Unwraps the envelope. A success without data emits the envelope itself, so that callers
     * still hear of it.
     */
    @SuppressWarnings("unchecked")
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResult() {
        return upstream -> upstream.flatMap(item -> {
            if (item.getCode() != 0) {
                return Flowable.error(new ApiException(item.getCode(), item.getMessage(), item.getData()));
            }
            return Flowable.just(item.getData() != null ? item.getData() : (T) item);
        });
    }

    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResponse() {
        return handleResult();
    }

    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> applyErrorHandling() {
        return handleResult();
    }

    /** Unwraps the envelope and delivers on the main thread. */
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> ioToMainWithError() {
        return upstream -> upstream.compose(RxTransformers.<T>handleResult()).compose(RxTransformers.<T>applySchedulers());
    }

    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> ioToMainSafe() {
        return ioToMainWithError();
    }
}
