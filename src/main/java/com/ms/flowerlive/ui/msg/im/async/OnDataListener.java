/*
 * Callbacks keyed by an int request code; doInBackground converts a string result and may throw
 * HttpException.
 */
package com.ms.flowerlive.ui.msg.im.async;

public interface OnDataListener {


    Object doInBackground(int requestCode, String result) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
