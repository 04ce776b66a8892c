/*
 * Receives uploadFiles results: per-file progress, then success and failure lists, or an error
 * when nothing was uploaded.
 */
package com.ms.flowerlive.util.upload;

import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.http.exception.ApiException;

import java.util.List;

public abstract class UploadCallback {
    public abstract void onSuccess(List<OssUploadBean> successList,List<OssUploadBean> failedList);
    public abstract void onError(ApiException e);
    public  void onProgress(int index,float progress){}
}
