/*
 * Plain holder for number, photo and reward strings as public fields.
 */
package com.ms.flowerlive.ui.share.module;

public class ShareBean {
    public String number;
    public String photo;
    public String reward;
}
