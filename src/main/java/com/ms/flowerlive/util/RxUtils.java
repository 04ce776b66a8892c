package com.ms.flowerlive.util;

/**
 * Older names of the Rx helpers: the same bus and transformers as util.rx.
 */
public class RxUtils {

    public static class RxBus extends com.ms.flowerlive.util.rx.RxBus {
    }

    public static class RxTransformers extends com.ms.flowerlive.util.rx.RxTransformers {
    }
}
