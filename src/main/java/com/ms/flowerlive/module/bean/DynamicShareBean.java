package com.ms.flowerlive.module.bean;

public class DynamicShareBean {

    public String url;
}
