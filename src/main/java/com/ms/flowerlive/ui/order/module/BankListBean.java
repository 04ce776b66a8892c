/*
 * Wrapper holding a list of BankItem entries; list stays null until assigned.
 */
package com.ms.flowerlive.ui.order.module;

import java.util.List;

public class BankListBean {
    public List<BankItem> list;
}
