/*
 * Holds a single int privateStatus, the same shape as SecrecySettingBean.
 */
package com.ms.flowerlive.module.bean;

public class WatchSettingBean {

    public int privateStatus;
}
