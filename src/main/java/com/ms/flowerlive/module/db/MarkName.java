package com.ms.flowerlive.module.db;

/**
 * The remark (note name) the user gave another customer.
 */
public class MarkName {

    public String markCustomerId;
    public String remark;
}
