package com.ms.flowerlive.module.bean;

/**
 * applyStatus reads 0 until assigned.
 */
public class ApplyGoddessBean {

    public int applyStatus;
}
