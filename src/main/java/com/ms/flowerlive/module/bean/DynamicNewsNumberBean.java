package com.ms.flowerlive.module.bean;

public class DynamicNewsNumberBean {

    public int newsNumber;
}
