/*
 * Holds one third-party account's binding data: type, external id, nickname and bind flag.
 */
package com.ms.flowerlive.ui.setting.bean;

/**
 * 账号绑定信息
 */
public class AccountBindInfo {

    public String accountType;
    public String otherId;//第三方唯一id
    public String otherName;//第三方昵称
    public String isBinding;//绑定还是解绑

}
