// Part of the replacement for the RongCloud IM SDK (io.rong.*): answer of a history load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
