/*
 * Pairs an md5 string with a URL and prints both in toString.
 */
package com.ms.flowerlive.module.bean;

public class PhotoBean {

    /**
     * Starts as an empty string so the no-arg constructor leaves it non-null, though the two-arg
     * constructor can still set it to null.
     */
    public String md5 = "";

    public String url;

    public PhotoBean() {
    }

    public PhotoBean(String md5, String url) {
        this.md5 = md5;
        this.url = url;
    }

    @Override
    public String toString() {
        return "PhotoBean{" +
                "md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
