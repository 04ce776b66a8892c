/*
 * Pairs a label with an icon resource id; the only constructor sets both.
 */
package com.ms.flowerlive.module.bean;

import javax.annotation.Resource;

public class MineLayoutBean {
    @Resource
    public int ic_resid;
    public String labelName;

    public MineLayoutBean(String labelName, int ic_resid) {
        this.labelName = labelName;
        this.ic_resid = ic_resid;
    }
}
