package com.sobot.chat.api;

/**
 * Stand-in for the Sobot customer-service SDK's API object. The app only keeps a reference.
 */
public interface ZhiChiApi {
}
