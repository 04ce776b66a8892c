package com.ms.flowerlive.module.bean;

import java.util.List;

public class FindCusResultBean {

    public CustomerInfoBean customerInfo;
    public String sex;
    public AccountEntity account;
    public List<BannerEntity> banner;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public CustomerExtInfoDtoEntity customerExtInfoDto;
    public CustomerCenterHtmlPropertiesItem customerCenterHtmlPropertiesItem;
}
