package com.ms.flowerlive.module.http.download;

import com.ms.flowerlive.module.http.ApiService2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Downloads a file to the callback's place, writing it on the io threads; the end is reported on
 * the main thread.
 */
public class DownloadTask {

    public void download(ApiService2 apiService, String url, final DownloadCallback callback) {
        callback.onStart();
        apiService.download(url)
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody body) throws Exception {
                        callback.save(body);
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        callback.onSuccess(body);
                        callback.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onFailure(e);
                    }
                });
    }
}
