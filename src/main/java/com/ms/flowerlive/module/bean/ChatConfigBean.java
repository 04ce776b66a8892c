/*
 * Holds two header text strings for a chat view.
 */
package com.ms.flowerlive.module.bean;

public class ChatConfigBean {

    public String chatViewHeadText;
    public String chatViewSecondHeadText;
}
