package com.ms.flowerlive.util;

/**
 * Older name of {@link LogUtils2}.
 */
public class LogUtils extends LogUtils2 {
}
