package com.ms.flowerlive.ui.mine.module;

public class LoginBean {
    public String isImprove;
    public String token;
    public String customerId;
    public String hktc;//港澳台认证
    
    @Override
    public String toString() {
        return "AudioData{" +
                "isImprove='" + isImprove + '\'' +
                ", token='" + token + '\'' +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
