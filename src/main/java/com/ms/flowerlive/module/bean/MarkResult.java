package com.ms.flowerlive.module.bean;

public class MarkResult {

    // upperLimitFlag 标记 备注个数是否大于30 0:代表不大于  1代表大于
    public String remark;
    /**
     * 1 means more than 30 remarks exist, and 0 means 30 or fewer.
     */
    public int upperLimitFlag;


}
