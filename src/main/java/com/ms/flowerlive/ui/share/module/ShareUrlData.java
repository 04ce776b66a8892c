/*
 * Holds a text string and a url string as public fields.
 */
package com.ms.flowerlive.ui.share.module;

public class ShareUrlData {
    public String text;
    public String url;
}
