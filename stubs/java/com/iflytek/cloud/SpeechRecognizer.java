package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's recogniser (native speech service, not rebuilt). The app
 * only declares a field of this type.
 */
public class SpeechRecognizer {
}
