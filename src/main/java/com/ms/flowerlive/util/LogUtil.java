package com.ms.flowerlive.util;

/**
 * Older name of {@link LogUtils2}.
 */
public class LogUtil extends LogUtils2 {
}
