package com.ms.flowerlive.ui.mine.module;

import java.io.Serializable;

public class UserInfoData implements Serializable{
    
    public String iconurl;
    public String name;
    public String gender;
    
    public UserInfoData(String name, String gender, String iconurl) {
        this.name = name;
        this.gender = gender;
        this.iconurl = iconurl;
    }
    
    
    @Override
    public String toString() {
        return "UserInfoData{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconurl + '\'' +
                '}';
    }
}
