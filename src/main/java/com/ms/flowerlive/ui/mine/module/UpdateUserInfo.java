package com.ms.flowerlive.ui.mine.module;

public class UpdateUserInfo {
    
    public int status;
    public String msg;
    public String text;
}
