/*
 * Holds three strings: a number, a failure reason and a passed value as text.
 */
package com.ms.flowerlive.module.bean;

public class BizContent {

    public String biz_no;
    public String failed_reason;
    public String passed;
}
