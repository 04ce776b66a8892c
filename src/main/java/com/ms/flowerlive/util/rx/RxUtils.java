package com.ms.flowerlive.util.rx;

import io.reactivex.FlowableTransformer;

/** Other names of RxTransformers' helpers. */
public class RxUtils extends RxTransformers {

    public static <T> FlowableTransformer<T, T> schedulersTransformer() {
        return applySchedulers();
    }

    public static <T> FlowableTransformer<T, T> rxEventHelper() {
        return applySchedulers();
    }
}
