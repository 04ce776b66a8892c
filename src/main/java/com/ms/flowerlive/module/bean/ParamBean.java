/*
 * Pairs one key string with one value string, and both start null.
 */
package com.ms.flowerlive.module.bean;

public class ParamBean {

    public String key;
    public String value;
}
