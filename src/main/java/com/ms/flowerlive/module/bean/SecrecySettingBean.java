/*
 * Holds a single int privateStatus, which is zero until set.
 */
package com.ms.flowerlive.module.bean;

public class SecrecySettingBean {

    public int privateStatus;
}
