package com.ms.flowerlive.module.http.exception;

/**
 * An error answer of the server (a non-zero code with its message and data), or a local failure
 * wrapped with a code of its own.
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final Object data;

    public ApiException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
        this.data = null;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /** The text to show the user. */
    public String getDisplayMessage() {
        return getMessage();
    }
}
