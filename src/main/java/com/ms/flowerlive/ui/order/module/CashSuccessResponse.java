/*
 * Serializable holder for a finished withdrawal, with amounts kept as strings.
 */
package com.ms.flowerlive.ui.order.module;

import java.io.Serializable;

public class CashSuccessResponse implements Serializable {

    public WithdrawEntity withdraw;

    /**
     * Being a non-static inner class, each WithdrawEntity belongs to an enclosing response.
     */
    public class WithdrawEntity implements Serializable {
        public String accountNo;
        public String bankName;
        public String price;
        public String realPrice;
        public String serviceCharge;
    }

}
