/*
 * Pairs an image path with a selection flag; the only constructor sets both.
 */
package com.ms.flowerlive.module.bean;

public class ImageSelectBean {

    public String imgPath;
    public boolean isSelect;

    public ImageSelectBean(String imgPath, boolean isSelect) {
        this.imgPath = imgPath;
        this.isSelect = isSelect;
    }
}
