/*
 * Pairs an int drawable with a name string; the constructor sets both fields.
 */
package com.ms.flowerlive.ui.share.module;

public class ShareListBean {
    public int drawable;
    public String name;

    public ShareListBean(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
