package com.ms.flowerlive.module.event;

/**
 * The end of an update download: whether it succeeded, and where the APK was saved.
 */
public class UpdateEvent {

    public boolean updateStatus;
    public String filePath;
}
