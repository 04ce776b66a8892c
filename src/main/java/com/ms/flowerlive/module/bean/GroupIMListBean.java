/*
 * Pairs a total count with one page of SendGroupIMBean history entries.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class GroupIMListBean {

    public int totalCount;
    public List<SendGroupIMBean> historyList;

}
