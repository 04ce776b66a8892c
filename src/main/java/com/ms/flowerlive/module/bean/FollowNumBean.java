package com.ms.flowerlive.module.bean;

public class FollowNumBean {

    public int number;
}
