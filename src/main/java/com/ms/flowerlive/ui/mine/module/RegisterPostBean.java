package com.ms.flowerlive.ui.mine.module;

public class RegisterPostBean{

    public String customerId;
    public String isImprove;
    public String token;
    public String hktc;
}
