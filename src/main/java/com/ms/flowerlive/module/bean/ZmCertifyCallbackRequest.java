package com.ms.flowerlive.module.bean;

public class ZmCertifyCallbackRequest {

    public String certifyId;

    public ZmCertifyCallbackRequest(String certifyId) {
        this.certifyId = certifyId;
    }
}
