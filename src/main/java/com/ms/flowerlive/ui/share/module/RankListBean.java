/*
 * One ranking row: customerId, photo and shareNumber, all kept as strings.
 */
package com.ms.flowerlive.ui.share.module;

public class RankListBean {
    public String customerId;
    public String photo;
    public String shareNumber;
}
