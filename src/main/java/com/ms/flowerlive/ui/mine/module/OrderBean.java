package com.ms.flowerlive.ui.mine.module;

public class OrderBean {

    /**
     * orderInfo : 55555555555555
     */

    public String orderInfo;
}
