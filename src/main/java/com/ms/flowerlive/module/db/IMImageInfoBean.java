package com.ms.flowerlive.module.db;

/**
 * An uploaded image and the result of its content check, cached by the file's md5.
 * isCheck 1 means passed; -100 means the upload or check failed (errorMsg says why).
 */
public class IMImageInfoBean {

    public String imageLocalPath;
    public String imageUrl;
    public String imageMd5;
    public String smallPic;
    public String qrCode;
    public int isCheck;
    public String errorMsg;
    public int upLoadType;
    public long checkTime;

    public String getErrorMsg() {
        return errorMsg;
    }
}
