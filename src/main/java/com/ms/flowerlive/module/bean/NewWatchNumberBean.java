/*
 * Holds two counts, watchNumber and total, both 0 until filled.
 */
package com.ms.flowerlive.module.bean;

//我的女神统计类
public class NewWatchNumberBean {

    /**
     * watchNumber : 0
     * total : 5
     */
    public int watchNumber;
    public int total;

}
