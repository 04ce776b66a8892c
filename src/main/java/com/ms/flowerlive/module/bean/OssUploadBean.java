/*
 * Describes one file to upload to object storage: a local path, an integer upload type, a prefix
 * derived from that type and a generated remote file name. The constructors turn the type into a
 * prefix with getBucketSubName. The two-argument form also builds the name with getOssFileName
 * from that prefix, the customer id in MsApplication, the current time in milliseconds and the
 * file suffix. The type field is private with no setter, so it is fixed after construction;
 * ossAbsPath is never set here.
 */
package com.ms.flowerlive.module.bean;

import android.support.annotation.IntDef;

import com.ms.flowerlive.app.MsApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * @描述： 上传对象信息
 */
public class OssUploadBean {
    public static final int TYPE_USER_AUTH = 0;//上传用户实名认证-正面
    public static final int TYPE_USER_HEADER = TYPE_USER_AUTH+1;//上传用户头像
    public static final int TYPE_USER_DYNAMIC = TYPE_USER_AUTH + 2;//上传动态
    public static final int TYPE_USER_ALBUM = TYPE_USER_AUTH + 3;//上传用户相册
    public static final int TYPE_IM_PHOTO = TYPE_USER_AUTH + 4;//IM发图
    public static final int TYPE_USER_LOG = TYPE_USER_AUTH + 5;//日志大文件
    public static final int TYPE_USER_LIVE_CHECK = TYPE_USER_AUTH + 6;
    public static final int TYPE_USER_REPORT = TYPE_USER_AUTH + 7;//上传举报信息
    public static final int TYPE_UNKNOW = TYPE_USER_AUTH + 8;//未知

    /**
     * Values jump from 8 to 10, so no constant equals 9; getBucketSubName maps 9 to unknow.
     */
    public static final int TYPE_USER_DYNAMIC_VOICE = TYPE_USER_AUTH + 10;//动态上传语音
    public static final int TYPE_USER_IDCARD_POS = TYPE_USER_AUTH + 11;//上传身份字正面
    public static final int TYPE_USER_IDCARD_NES = TYPE_USER_AUTH + 12;//上传身份字反面
    public static final int TYPE_USER_DYNAMIC_DIS = TYPE_USER_AUTH + 13;

    @IntDef({TYPE_USER_AUTH,
            TYPE_USER_HEADER, TYPE_USER_DYNAMIC, TYPE_USER_ALBUM,
            TYPE_IM_PHOTO, TYPE_USER_LOG, TYPE_USER_LIVE_CHECK,
            TYPE_USER_REPORT, TYPE_UNKNOW,
            TYPE_USER_DYNAMIC_VOICE, TYPE_USER_IDCARD_POS, TYPE_USER_IDCARD_NES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadType {

    }

    public String ossAbsPath;
    private int uploadType;//上传类型
    public String bucketSubName;//名称
    public String uploadFilePath;//上传路径

    public String ossFileName;

    /**
     * Uses the given file name as is; only the prefix is derived from the type.
     */
    public OssUploadBean(String ossFileName, String uploadFilePath, int uploadType) {
        this.bucketSubName = getBucketSubName(uploadType);
        this.ossFileName = ossFileName;
        this.uploadFilePath = uploadFilePath;
        this.uploadType = uploadType;
    }

    /**
     * uploadType and uploadFilePath must be set before getOssFileName runs, since it reads both
     * fields; a null path makes it throw NullPointerException.
     */
    public OssUploadBean(String uploadFilePath, int uploadType) {
        this.uploadType = uploadType;
        this.uploadFilePath = uploadFilePath;
        this.bucketSubName = getBucketSubName(uploadType);
        String ossFileName = getOssFileName();
        this.ossFileName = ossFileName;
    }

    /**
     * Each call reads the clock, so repeated calls give different names; the constructor stores
     * one result. For example, path /sdcard/a/pic.jpg with type TYPE_USER_HEADER gives
     * user_header_, then the customer id, an underscore, the millisecond time and .jpg.
     */
    public String getOssFileName() {
        int startPoint = uploadFilePath.lastIndexOf(".");
        String suffix = "";
        // The suffix keeps its dot. With no dot, a dot only at index 0, or a last dot that sits
        // before the last slash, the name gets no suffix.
        if (startPoint > 0 && startPoint > uploadFilePath.lastIndexOf("/")) {
            suffix = uploadFilePath.substring(startPoint, uploadFilePath.length());
        }
        // Live-check uploads also embed MsApplication.hostName between the customer id and the
        // time.
        if (uploadType == TYPE_USER_LIVE_CHECK) {
            return getBucketSubName(uploadType) + "_" + MsApplication.customerId + "_" + MsApplication.hostName + "_" + new Date().getTime() + suffix;
        } else {
            return getBucketSubName(uploadType) + "_" + MsApplication.customerId + "_" + new Date().getTime() + suffix;
        }
    }

    /**
     * Leaves every string null and uploadType at 0, which equals TYPE_USER_AUTH.
     */
    public OssUploadBean() {
    }

    public int getUploadType() {
        return uploadType;
    }

    //0用户认证，1用户头像，2动态，3用户相册，4聊天图片 5 日志大文件 7系统举报图片 其它的参考文档
    public String getBucketSubName(@UploadType int uploadType) {
        // Both ID card sides share the user_idcard prefix, so only the time in the generated name
        // tells their files apart. TYPE_UNKNOW and any unlisted value fall to unknow.
        switch (uploadType) {
            case TYPE_USER_AUTH:
                return "user_auth";
            case TYPE_USER_HEADER:
                return "user_header";
            case TYPE_USER_DYNAMIC:
                return "user_dynamic";
            case TYPE_USER_ALBUM:
                return "user_album";
            case TYPE_IM_PHOTO:
                return "user_im_photo";
            case TYPE_USER_LOG:
                return "user_log";
            case TYPE_USER_LIVE_CHECK:
                return "user_live_check";
            case TYPE_USER_REPORT:
                return "user_report";
            case TYPE_USER_DYNAMIC_VOICE:
                return "dynamic_voice";
            case TYPE_USER_IDCARD_POS:
            case TYPE_USER_IDCARD_NES:
                return "user_idcard";
            case TYPE_USER_DYNAMIC_DIS:
                return "user_dynamic_discuss";
            default:
                return "unknow";
        }
    }

    /**
     * Omits uploadType; the bucketSubName it prints is derived from it.
     */
    @Override
    public String toString() {
        return "OssUploadBean{" +
                "bucketSubName='" + bucketSubName + '\'' +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                ", ossFileName='" + ossFileName + '\'' +
                ", ossAbsPath='" + ossAbsPath + '\'' +
                '}';
    }
}
