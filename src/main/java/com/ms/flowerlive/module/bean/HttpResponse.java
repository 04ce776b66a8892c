package com.ms.flowerlive.module.bean;

/**
 * The server's envelope: code 0 means success, any other code is an error described by message,
 * and data carries the payload (or, for some errors, extra detail).
 */
public class HttpResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
