/*
 * Holds three balance amounts as doubles and an int count, with no logic.
 */
package com.ms.flowerlive.module.bean;

public class AccountEntity {

    public double totalBal;
    public double rechargeBal;
    public double gainsBal;
    public int notes;

    public AccountEntity() {
        super();
    }

}
