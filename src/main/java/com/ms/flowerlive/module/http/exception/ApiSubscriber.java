package com.ms.flowerlive.module.http.exception;

import android.content.Context;
import android.text.TextUtils;

import com.ms.flowerlive.util.ToastUtils;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * The app's subscriber for requests and bus events. Every failure reaches onError(ApiException);
 * by default that shows the error's message.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    private final boolean showError;

    public ApiSubscriber() {
        this(null, true);
    }

    public ApiSubscriber(Context context) {
        this(context, true);
    }

    /** @param showError whether the default error path shows the message */
    public ApiSubscriber(Context context, boolean showError) {
        this.showError = showError;
    }

    /** The second flag is taken for the callers and changes nothing here. */
    public ApiSubscriber(Context context, boolean showError, boolean flag) {
        this(context, showError);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else if (e instanceof HttpException) {
            onError(new ApiException(((HttpException) e).code(), "服务器异常，请稍后重试", null));
        } else if (e instanceof IOException) {
            onError(new ApiException(-1, "网络异常，请检查网络后重试", null));
        } else {
            onError(new ApiException(e, -1));
        }
    }

    protected void onError(ApiException e) {
        if (showError && !TextUtils.isEmpty(e.getDisplayMessage())) {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
