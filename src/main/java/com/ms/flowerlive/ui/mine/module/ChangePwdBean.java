package com.ms.flowerlive.ui.mine.module;

public class ChangePwdBean{
    public String isImprove;
    public String token;
    public String customerId;
}
