package com.ms.flowerlive.module.bean;

public class CustomerPermissionBean {

    public boolean ableToStick;
}
