package com.ms.flowerlive.ui.mine.event;

/**
 * A server error code that another screen has to act on, e.g. 10040 (certification expired).
 */
public class ErrorEvent {

    public final int code;
    public final String msg;

    public ErrorEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
