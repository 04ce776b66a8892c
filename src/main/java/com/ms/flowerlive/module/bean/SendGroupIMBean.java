/*
 * Holds an id, the content text and an int checkStatus code.
 */
package com.ms.flowerlive.module.bean;

public class SendGroupIMBean {

    public String id;
    public String contentText;
    public int checkStatus;
}
