/*
 * Two URL strings kept side by side, with no logic or defaults.
 */
package com.ms.flowerlive.module.bean;

public class PayConfigBean {

    public String buyUrl;
    public String withDrawUrl;

}
