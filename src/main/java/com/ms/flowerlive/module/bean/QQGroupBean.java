/*
 * Holds a group number and a key, both as strings.
 */
package com.ms.flowerlive.module.bean;

public class QQGroupBean {
    public String qqGroupNo;
    public String qqGroupKey;
}
