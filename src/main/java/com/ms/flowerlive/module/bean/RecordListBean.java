/*
 * Holds a list of record entries and a separate totalCount that nothing ties to the list size.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class RecordListBean {

    public List<GroupIMBean> recordList;
    public int totalCount;

    /**
     * Non-static inner class, so creating one needs an enclosing RecordListBean instance.
     */
    public class GroupIMBean {
        public String id;
        public String contentText;
        public String sendTime;
        public String sendTargetNum;
    }
}
