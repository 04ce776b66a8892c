/*
 * Plain field holder for one bank entry, with isChecked starting as false.
 */
package com.ms.flowerlive.ui.order.module;

public class BankItem {
    public String bankCode;
    public String bankName;
    public int isBank;
    public boolean isChecked = false;
}
