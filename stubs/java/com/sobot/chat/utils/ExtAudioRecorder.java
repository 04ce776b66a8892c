package com.sobot.chat.utils;

/**
 * Stand-in for the Sobot customer-service SDK's audio recorder. The app only declares a field of
 * this type.
 */
public class ExtAudioRecorder {
}
