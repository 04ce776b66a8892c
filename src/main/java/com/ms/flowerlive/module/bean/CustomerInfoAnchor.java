package com.ms.flowerlive.module.bean;

/**
 * A profile edit of an anchor; isGod 1 applies for the goddess label.
 */
public class CustomerInfoAnchor {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public int isGod;

    public CustomerInfoAnchor(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto,
                              AnchorBaseInfoDtoEntity anchorBaseInfoDto, int isGod) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
        this.anchorBaseInfoDto = anchorBaseInfoDto;
        this.isGod = isGod;
    }
}
