/*
 * Groups a key, a key path and a send id; the only constructor requires all three.
 */
package com.ms.flowerlive.module.bean;

public class LogBean {

    public String key;
    public String keyPath;
    public String sendId;

    public LogBean(String key, String keyPath, String sendId) {
        this.key = key;
        this.keyPath = keyPath;
        this.sendId = sendId;
    }
}
