package com.ms.flowerlive.util.rx;

/** Another name of RxTransformers. */
public class RxUtil extends RxTransformers {
}
