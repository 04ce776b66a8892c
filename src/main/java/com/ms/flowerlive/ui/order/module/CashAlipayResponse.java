/*
 * Field holder for a cash-out response carrying gains figures and the CashAccount list.
 */
package com.ms.flowerlive.ui.order.module;

import java.util.List;

public class CashAlipayResponse {

    public String cashRuleUrl;
    public String customerPhoneCheckStatus;
    public double gains;
    public double gainsBal;
    public List<CashAccount> list;

}
