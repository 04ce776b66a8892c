package com.ms.flowerlive.module.bean;

/**
 * The face-check page of a real-name verification, and the id its result is asked by.
 */
public class GenerateCertifyBean {

    public String certifyId;
    public String certifyUrl;
}
