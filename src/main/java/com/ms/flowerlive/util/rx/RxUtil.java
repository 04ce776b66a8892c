package com.ms.flowerlive.util.rx;

import com.ms.flowerlive.module.bean.HttpResponse;

import io.reactivex.FlowableTransformer;

/** Other names of RxTransformers' helpers. */
public class RxUtil {

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() { return RxTransformers.applySchedulers(); }
    public static <T> FlowableTransformer<HttpResponse<? extends T>, T> handleResult() { return RxTransformers.handleResult(); }
}
