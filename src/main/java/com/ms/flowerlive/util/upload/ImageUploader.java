/*
 * Uploads local images to an object storage bucket and, in the image-info path, reuses records
 * keyed by file MD5 from a local database, optionally decodes QR codes, and sends uploaded URLs to
 * a server-side image check picked by upload type. Every upload first fetches a storage token from
 * the HTTP service, writes the bucket name and URL prefix into shared fields, and builds a storage
 * client whose credential provider refetches the token on demand. uploadFiles reports through an
 * UploadCallback on the main thread. uploadImages and uploadImage wrap paths into upload beans and
 * pass them to uploadAndCheck, which returns a Single holding one info bean per input. The bucket
 * and prefix fields are overwritten by each token fetch, so all uploads on one instance read
 * whatever the latest fetch stored.
 */
package com.ms.flowerlive.util.upload;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.zxing.Result;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.CheckResultBean;
import com.ms.flowerlive.module.bean.CheckUrlBean;
import com.ms.flowerlive.module.bean.ExistFileBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.mine.module.OssTokenBean;
import com.ms.flowerlive.util.BitmapUtils;
import com.ms.flowerlive.util.FileLogger;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.framework.util.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the HTTP service plus the bucket and URL prefix from the most recent token response; one
 * instance may serve many uploads.
 */
public class ImageUploader {
    /**
     * Set in each token-handling map step and read right after, when each PutObjectRequest is
     * built.
     */
    private String bucketName;
    /**
     * No separator is inserted between this prefix and the sub name, e.g. "x/" + "a" + "/" +
     * "b.jpg" gives "x/a/b.jpg", so any needed slash must come with the prefix.
     */
    private String urlPrefix;     //得到文件的物理路径前缀，拼接到objectName之前得到完整路径
    private ApiService httpService;

    public ImageUploader() {
        // Requires the application component to be ready before any uploader is created.
        httpService = MsApplication.getAppComponent().getHttpService();
    }

    /**
     * The object storage's address: the setting flowerlive.oss, else the app's server (whose
     * stand-in also stores the files).
     */
    private static String ossEndpoint() {
        // Read each time a client is built, so changing the properties only affects clients built
        // afterwards.
        return System.getProperty("flowerlive.oss", System.getProperty("flowerlive.api", "http://127.0.0.1:8080/"));
    }

    /**
     * 多文件上传,为页面提供接口
     *
     * @param files    需要上传OSS的文件
     * @param callback 上传进度及结果回调
     */
    public void uploadFiles(List<OssUploadBean> files, UploadCallback callback) {
        // Created per call and captured by both the upload step and onError, so a later failure
        // can still report the files already uploaded.
        final List<OssUploadBean> successList = new ArrayList<>();
        final List<OssUploadBean> failedList = new ArrayList<>();
        // subscribeOn io keeps the token request and the blocking uploads below off the main
        // thread.
        httpService.getOssToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //获取OSS的token验证
                .map(new Function<HttpResponse<OssTokenBean>, OSS>() {
                    @Override
                    public OSS apply(HttpResponse<OssTokenBean> bean) throws Exception {
                        OssTokenBean ossTokenBean = bean.getData();
                        // A non-zero code or missing data aborts the chain before any upload;
                        // onError then sees an empty successList and calls callback.onError.
                        if (bean.getCode() != 0 || ossTokenBean == null) {
                            throw new ApiException(new Throwable("oss Token:" + bean.getMessage()), bean.getCode());
                        }
                        // Must be written here, before the next map step reads them to build
                        // requests and URLs.
                        bucketName = ossTokenBean.bucket;
                        urlPrefix = ossTokenBean.httpUrlPre;
                        // Seeded with the fetched keys; when the SDK asks this provider for a
                        // token, it blocks on a fresh token request, so it must not run on the
                        // main thread.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenBean.accessKeyId, ossTokenBean.accessKeySecret, ossTokenBean.securityToken) {
                            @Override
                            public OSSFederationToken getFederationToken() {
                                HttpResponse<OssTokenBean> response = httpService.getOssToken().blockingFirst();
                                if (response.getCode() == 0) {
                                    OssTokenBean ossTokenBean = response.getData();
                                    return new OSSFederationToken(ossTokenBean.accessKeyId, ossTokenBean.accessKeySecret, ossTokenBean.securityToken, 1000L);
                                } else {
                                    return new OSSFederationToken("", "", "", 1000L);
                                }
                            }
                        };
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                        // A new client is built for every call, with the endpoint from ossEndpoint
                        // and the configuration above.
                        OSS oss = new OSSClient(MsApplication.getAppContext(), ossEndpoint(), credentialProvider, conf);
                        return oss;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<OSS, Pair<List<OssUploadBean>, List<OssUploadBean>>>() {
                    @Override
                    public Pair<List<OssUploadBean>, List<OssUploadBean>> apply(OSS oss) throws Exception {
                        // index advances for every file, failed ones included, so the progress
                        // index always matches the file's position in the list.
                        int index = 0;
                        for (OssUploadBean ossUploadBean : files) {
                            LogUtils.debug("Thread.currentThread().getName()" + Thread.currentThread().getName());
                            try {
                                final int currentIndex = index;
                                // The object key is bucketSubName + "/" + ossFileName inside the
                                // bucket from the token.
                                PutObjectRequest put = new PutObjectRequest(bucketName, ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName, ossUploadBean.uploadFilePath);
                                put.setProgressCallback(new OSSProgressCallback() {
                                    @Override
                                    public void onProgress(Object o, long currentSize, long totalSize) {
                                        // Integer percent, truncated: 512 of 2048 bytes gives 25,
                                        // and 2047 of 2048 gives 99; the long is widened to float
                                        // for the callback.
                                        long percent = currentSize * 100 / totalSize;
                                        callback.onProgress(currentIndex, percent);
                                    }
                                });
                                // putObject blocks until this file finishes, so files go up one at
                                // a time in list order.
                                oss.putObject(put);
                                // Only set after putObject returns, so failed beans keep their
                                // previous ossAbsPath.
                                ossUploadBean.ossAbsPath = urlPrefix + ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName;
                                successList.add(ossUploadBean);
                            } catch (Exception e) {
                                // A failed file is recorded and the loop moves on, so one bad file
                                // never stops the rest.
                                failedList.add(ossUploadBean);
                                e.printStackTrace();
                            }
                            index++;
                        }
                        // Returns the lists of this call themselves, not copies.
                        return new Pair<List<OssUploadBean>, List<OssUploadBean>>(successList, failedList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Pair<List<OssUploadBean>, List<OssUploadBean>>>() {
                    @Override
                    public void onNext(Pair<List<OssUploadBean>, List<OssUploadBean>> bean) {
                        List<OssUploadBean> successList = bean.first;
                        List<OssUploadBean> failedList = bean.second;
                        // Runs on the main thread after every file was tried; failedList may be
                        // non-empty even here.
                        callback.onSuccess(successList, failedList);
                        LogUtils.debug("Thread.currentThread().getName()" + Thread.currentThread().getName());
                        LogUtils.debug(" successList    " + successList + "\n" + " failedList    " + failedList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // With nothing uploaded the error is passed on; otherwise partial results
                        // are reported as a success with the lists as they stood.
                        if (successList.size() == 0) {
                            callback.onError(e);
                        } else {
                            callback.onSuccess(successList, failedList);
                        }
                        LogUtils.debug(" successList    " + successList + "\n" + " failedList    " + failedList);
                    }
                });
    }

    /**
     * 根据文件路径 创建OSS上传流
     *
     * @param filePath   文件路径
     * @param uploadType 上传类型
     * @return 上传完成后的文件信息
     */
    private Flowable<OssUploadBean> createOssUploadFlowable(String filePath, int uploadType) {
        // Single-file version of the token-then-upload chain, without progress; each call fetches
        // its own token and builds its own client.
        return httpService.getOssToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //获取OSS的token验证
                .map(new Function<HttpResponse<OssTokenBean>, OSS>() {
                    @Override
                    public OSS apply(HttpResponse<OssTokenBean> bean) throws Exception {
                        OssTokenBean ossTokenBean = bean.getData();
                        if (bean.getCode() != 0 || ossTokenBean == null) {
                            // The ApiException carries only the server code, no message.
                            throw new ApiException(new Throwable(), bean.getCode());
                        }
                        bucketName = ossTokenBean.bucket;
                        urlPrefix = ossTokenBean.httpUrlPre;
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenBean.accessKeyId, ossTokenBean.accessKeySecret, ossTokenBean.securityToken) {
                            @Override
                            public OSSFederationToken getFederationToken() {
                                HttpResponse<OssTokenBean> response = httpService.getOssToken().blockingFirst();
                                if (response.getCode() == 0) {
                                    OssTokenBean ossTokenBean = response.getData();
                                    return new OSSFederationToken(ossTokenBean.accessKeyId, ossTokenBean.accessKeySecret, ossTokenBean.securityToken, 1000L);
                                } else {
                                    return new OSSFederationToken("", "", "", 1000L);
                                }
                            }
                        };
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                        OSS oss = new OSSClient(MsApplication.getAppContext(), ossEndpoint(), credentialProvider, conf);
                        return oss;
                    }
                })
                .map(new Function<OSS, OssUploadBean>() {
                    @Override
                    public OssUploadBean apply(OSS oss) throws Exception {
                        // The bean built from the path and type supplies the sub name and file
                        // name for the key and the URL.
                        OssUploadBean ossUploadBean = new OssUploadBean(filePath, uploadType);
                        try {
                            PutObjectRequest put = new PutObjectRequest(bucketName, ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName, ossUploadBean.uploadFilePath);
                            oss.putObject(put);
                            ossUploadBean.ossAbsPath = urlPrefix + ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Upload failures surface as ApiException with code -1; callers use
                            // blockingFirst, which rethrows it, and store its message in errorMsg.
                            throw new ApiException(new Throwable(e.getMessage()),-1);
                        }
                        return ossUploadBean;
                    }
                });
    }

    /**
     * 批量上传文件，为页面提供接口
     *
     * @param images     图片路径列表
     * @param upLoadType 上传类型
     * @param needCheck  是否需要检测
     * @return 上传后的图片信息列表
     */
    public Single<List<IMImageInfoBean>> uploadImages(List<String> images, final int upLoadType, final boolean needCheck) {
        // One bean per path, all with the same type; an empty list yields a Single emitting an
        // empty list.
        List<OssUploadBean> files = new ArrayList<>();
        for (String image : images) {
            OssUploadBean ossUploadBean = new OssUploadBean(image, upLoadType);
            files.add(ossUploadBean);
        }
        return uploadAndCheck(files, needCheck);
    }

    /**
     * 单个上传文件，为页面提供接口
     *
     * @param imgStr     图片路径
     * @param upLoadType 上传类型
     * @param needCheck  是否需要检测
     * @return 上传后的图片信息列表
     */
    public Single<List<IMImageInfoBean>> uploadImage(final String imgStr, final int upLoadType, final boolean needCheck) {
        // Same pipeline as uploadImages with a one-element list, so the result is still a list.
        List<OssUploadBean> files = new ArrayList<>();
        OssUploadBean ossUploadBean = new OssUploadBean(imgStr, upLoadType);
        files.add(ossUploadBean);
        return uploadAndCheck(files, needCheck);
    }

    /**
     * 上传图片------》检测是否为二维码--》检查鉴黄--》存数据库
     */

    public Single<List<IMImageInfoBean>> uploadAndCheck(List<OssUploadBean> ossUploadList, final boolean check) {
        // For each bean: find or create the image record by MD5, decode a QR code when checking,
        // reuse a server URL or upload, then run the content check; results are collected in input
        // order.
        Single<List<IMImageInfoBean>> resultSingle;
        //流程图上传图片--》检测鉴黄---》
        resultSingle = Flowable
                .fromIterable(ossUploadList)
                .doOnNext(new Consumer<OssUploadBean>() {
                    @Override
                    public void accept(OssUploadBean imageStr) throws Exception {
                        LogUtils2.log("开始上传 " + imageStr);
                        FileLogger.write("开始上传 " + imageStr);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<OssUploadBean, IMImageInfoBean>() {
                    @Override
                    public IMImageInfoBean apply(OssUploadBean ossFileUpload) throws Exception {
                        IMImageInfoBean imImageInfoBean;
                        String filePath = ossFileUpload.uploadFilePath;
                        LogUtils2.log("ossUploadFile = " + ossFileUpload.getUploadType() + "  上传图片  =======" + filePath);
                        FileLogger.write("ossUploadFile = " + ossFileUpload.getUploadType() + "  上传图片  =======" + filePath);
                        //是否存在数据库中
                        String imageMd5 = FileUtils.getFileMd5(filePath);
                        IMImageInfoBean imImageInfo = GreenDaoManager.getInstance().getImageInfoByMd5(imageMd5);
                        // Cached record: reused as the result, with its upload type replaced by
                        // the current one.
                        if (imImageInfo != null) {
                            LogUtils2.log("imageInfo1  " + imImageInfo.toString());
                            FileLogger.write("imageInfo1  " + imImageInfo.toString());
                            imImageInfoBean = imImageInfo;
                            String smallPic = imImageInfo.smallPic;
                            imImageInfo.upLoadType = ossFileUpload.getUploadType();

                            // Both branches reset smallPic to the thumbnail next to filePath when
                            // that file exists, else to filePath itself, and save the record.
                            if (TextUtils.isEmpty(smallPic) || !(new File(smallPic).exists())) {
                                File sPic = new File(BitmapUtils.getSmallPicPath(filePath));
                                if (!sPic.exists()) {
                                    imImageInfo.smallPic = filePath;
                                } else {
                                    imImageInfo.smallPic = sPic.getAbsolutePath();
                                }
                                GreenDaoManager.getInstance().saveImageInfo(imImageInfo);
                            } else {
                                File sPic = new File(BitmapUtils.getSmallPicPath(filePath));
                                if (!sPic.exists()) {
                                    imImageInfo.smallPic = filePath;
                                } else {
                                    imImageInfo.smallPic = sPic.getAbsolutePath();
                                }
                                GreenDaoManager.getInstance().saveImageInfo(imImageInfo);
                            }
                            // Set after the save above, so it is only stored if the save further
                            // down runs, which happens only when qrCode is empty.
                            imImageInfo.imageLocalPath = filePath;
                            // A cached record with a QR code skips uploading and keeps its stored
                            // imageUrl.
                            if (TextUtils.isEmpty(imImageInfo.qrCode)) {
                                // Upload type 4 first asks the server whether a file with this MD5
                                // already exists, to avoid uploading again.
                                if (ossFileUpload.getUploadType() == 4) {
                                    try {
                                        HttpResponse<ExistFileBean> existResponse = httpService.checkFileExist(imageMd5).blockingFirst();
                                        ExistFileBean existFile = existResponse.getData();
                                        if (existResponse.getCode() == 0 && existFile != null && existFile.urlField != null && !TextUtils.isEmpty(existFile.urlField.url)) {
                                            String networkUrl = existFile.urlField.url;
                                            imImageInfo.imageUrl = networkUrl;
                                        } else {
                                            String imageUrl = imImageInfo.imageUrl;
                                            // Reuses the cached URL when it contains
                                            // "user_im_photo" and checkTime is under 86,400,000 ms
                                            // old: checked 10 hours ago it is reused, 25 hours ago
                                            // it is uploaded again.
                                            if (ossFileUpload.getUploadType() == 4 && !TextUtils.isEmpty(imageUrl) && imageUrl.contains("user_im_photo")
                                                    && (new Date().getTime() - imImageInfo.checkTime) < (24 * 60 * 60 * 1000)) {
                                                imImageInfo.imageUrl = imageUrl;
                                            } else {
                                                try {
                                                    // Uploads smallPic, which may be the thumbnail
                                                    // rather than the original; on failure imageUrl
                                                    // stays as it was and errorMsg records the cause.
                                                    imImageInfo.imageUrl = createOssUploadFlowable(imImageInfo.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    imImageInfo.errorMsg = e.getMessage();
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        // If the existence query itself throws, the image is
                                        // uploaded directly instead.
                                        e.printStackTrace();
                                        FileLogger.write(e.getMessage() + "  Exception11 ");
                                        try {
                                            imImageInfo.imageUrl = createOssUploadFlowable(imImageInfo.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                            imImageInfo.errorMsg = exception.getMessage();
                                        }
                                    }
                                } else {
                                    // Types other than 4 always upload when no QR code is stored.
                                    try {
                                        imImageInfo.imageUrl = createOssUploadFlowable(imImageInfo.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imImageInfo.errorMsg = e.getMessage();
                                    }
                                }
                                GreenDaoManager.getInstance().saveImageInfo(imImageInfo);
                            }

                        } else {
                            // No cached record: build a new one from the file.
                            imImageInfoBean = new IMImageInfoBean();
                            File sPic = new File(BitmapUtils.getSmallPicPath(filePath));
                            imImageInfoBean.imageLocalPath = filePath;
                            if (!sPic.exists()) {
                                imImageInfoBean.smallPic = filePath;
                            } else {
                                imImageInfoBean.smallPic = sPic.getAbsolutePath();
                            }
                            imImageInfoBean.imageMd5 = imageMd5;
                            // Stored as the start of the 24-hour reuse window checked on later
                            // cache hits.
                            imImageInfoBean.checkTime = new Date().getTime();
                            imImageInfoBean.upLoadType = ossFileUpload.getUploadType();
                            Result result = null;
                            if (check) {
                                // QR decoding runs only when check is true; otherwise result stays
                                // null and the image is always uploaded.
                                result = QrCodeUtils.decodeQrCode(filePath);
                            }
                            // A decoded QR code skips uploading, leaving imageUrl empty, so the
                            // check step below returns early for it.
                            if (result != null && !TextUtils.isEmpty(result.getText())) {
                                imImageInfoBean.qrCode = result.getText();
                                LogUtils2.log("  二维码  =======" + result.getText());
                                FileLogger.write("  二维码  =======" + result.getText());
                            } else {
                                if (ossFileUpload.getUploadType() == 4) {
                                    try {
                                        // The empty error handler leaves all handling to the catch
                                        // block; blockingFirst rethrows the failure there.
                                        HttpResponse<ExistFileBean> response = httpService.checkFileExist(imageMd5).compose(RxTransformers.applySchedulers()).doOnError(new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // 错误由下方catch处理
                                            }
                                        }).blockingFirst();
                                        ExistFileBean bean = response.getData();
                                        if (response.getCode() == 0 && bean != null && bean.urlField != null && !TextUtils.isEmpty(bean.urlField.url)) {
                                            String url = bean.urlField.url;
                                            imImageInfoBean.imageUrl = url;
                                        } else {
                                            try {
                                                imImageInfoBean.imageUrl = createOssUploadFlowable(imImageInfoBean.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                imImageInfoBean.errorMsg = e.getMessage();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Keeps the lookup's message unless the fallback upload
                                        // also fails and replaces it.
                                        imImageInfoBean.errorMsg = e.getMessage();
                                        try {
                                            imImageInfoBean.imageUrl = createOssUploadFlowable(imImageInfoBean.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            imImageInfoBean.errorMsg = e1.getMessage();
                                        }
                                    }
                                } else {
                                    try {
                                        imImageInfoBean.imageUrl = createOssUploadFlowable(imImageInfoBean.smallPic, ossFileUpload.getUploadType()).blockingFirst().ossAbsPath;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imImageInfoBean.errorMsg = e.getMessage();
                                    }
                                }
                            }
                            //放入缓存
                            if (check) {
                                GreenDaoManager.getInstance().saveImageInfo(imImageInfoBean);
                            }
                        }
                        return imImageInfoBean;
                    }
                })
                .doOnNext(new Consumer<IMImageInfoBean>() {
                    @Override
                    public void accept(IMImageInfoBean imImageInfoBean) throws Exception {
                        // Images without a URL (failed upload or QR code) and calls with check
                        // false skip the server check unchanged.
                        if (TextUtils.isEmpty(imImageInfoBean.imageUrl) || !check) {
                            return;
                        }
                        //图片鉴黄不是二维码
                        if (TextUtils.isEmpty(imImageInfoBean.qrCode)) {
                            // checkImage picks the endpoint by upload type and never throws;
                            // failures come back as a response with a code.
                            HttpResponse<CheckResultBean> responseBean = checkImage(imImageInfoBean.imageUrl, imImageInfoBean.imageMd5, imImageInfoBean.upLoadType);
                            CheckResultBean checkBean = responseBean.getData();
                            //审核通过的聊天图片存入数据库
                            if (checkBean != null && responseBean.getCode() == 0) {
                                imImageInfoBean.isCheck = checkBean.imagePassStatus;
                                imImageInfoBean.errorMsg = checkBean.errorMsg;
                                // Chat images with pass status 1 are saved again with the verdict,
                                // so a later cache hit carries it.
                                if (imImageInfoBean.isCheck == 1 && imImageInfoBean.upLoadType == 4) {
                                    GreenDaoManager.getInstance().saveImageInfo(imImageInfoBean);
                                }
                            } else {
                                // On failure isCheck takes the response code, e.g. -100 when
                                // checkImage caught an exception.
                                imImageInfoBean.isCheck = responseBean.getCode();
                                imImageInfoBean.errorMsg = responseBean.getMessage();
                            }
                        } else {
                            // A record with a QR code gets isCheck -1 instead of a server verdict.
                            imImageInfoBean.isCheck = -1;
                        }
                        LogUtils2.log("    imImageInfoBean      " + imImageInfoBean);
                        FileLogger.write("    imImageInfoBean      " + imImageInfoBean);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        LogUtils2.log("    imImageInfoBean    Error  " + t.getMessage());
                        FileLogger.write("    imImageInfoBean    Error  " + t.getMessage());
                    }
                })
                .onBackpressureBuffer()
                .reduceWith(new Callable<List<IMImageInfoBean>>() {
                    @Override
                    public List<IMImageInfoBean> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiFunction<List<IMImageInfoBean>, IMImageInfoBean, List<IMImageInfoBean>>() {
                    @Override
                    public List<IMImageInfoBean> apply(List<IMImageInfoBean> list, IMImageInfoBean list2) throws Exception {
                        list.add(list2);
                        return list;
                    }
                });


        return resultSingle;
    }

    /**
     * 接口调用校验
     *
     * @param url       图片地址
     * @param md5       图片md5
     * @param checkType 上传类型
     * @return 校验结果
     */
    private HttpResponse<CheckResultBean> checkImage(String url, String md5, int checkType) {
        // Sends the URL and MD5 to the check endpoint for the upload type and blocks for the
        // answer; any exception becomes a response with code -100 and the exception message.
        try {
            switch (checkType) {
                case 0://认证页面
                    return httpService.checkCertificationPhoto(new CheckUrlBean(url, md5)).blockingFirst();
                case 1://头像
                    return httpService.checkHeadImage(new CheckUrlBean(url, md5)).blockingFirst();
                case 2://发表动态
                    return httpService.checkDynamicImage(new CheckUrlBean(url, md5)).blockingFirst();
                case 3://相册
                    return httpService.checkAlbumImage(new CheckUrlBean(url, md5)).blockingFirst();
                case 4://聊天
                // Type 4 and every unknown type go to the chat image check.
                default:
                    return httpService.checkImImage(new CheckUrlBean(url, md5)).blockingFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResponse bean = new HttpResponse();
            bean.setCode(-100);
            bean.setMessage(e.getMessage());
            return bean;
        }
    }

}
