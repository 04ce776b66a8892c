/*
 * Serializable field holder for a payout account; Gson fills newX from the JSON key "new", since
 * new is a Java keyword.
 */
package com.ms.flowerlive.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashAccount implements Serializable {
    public String accountName;
    public String accountNo;
    public String bankCode;
    public long createTime;
    public int customerId;
    public int id;
    public int isBank;
    @SerializedName("new")
    public boolean newX;
}
