/*
 * Holds one status record read from JSON.
 */
package com.ms.flowerlive.module.bean;

import com.google.gson.annotations.SerializedName;

public class LoopBean {

    /**
     * id : 1
     * customerId : 0
     * status : 0
     * new : true
     * updateTime : 1552291200000
     */

    public int id;
    public int customerId;
    public int status;
    /**
     * new is a Java keyword, so the JSON key is mapped to newX.
     */
    @SerializedName("new") public boolean newX;
    /**
     * A long, because the sample value exceeds int range.
     */
    public long updateTime;

}
