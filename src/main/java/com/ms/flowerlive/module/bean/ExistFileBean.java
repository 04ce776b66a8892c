package com.ms.flowerlive.module.bean;

/**
 * Whether a file with the given md5 was uploaded before, and where it is.
 */
public class ExistFileBean {

    public UrlField urlField;

    public static class UrlField {
        public String url;
    }
}
