package com.ms.flowerlive.module.bean;

/**
 * A profile edit of an ordinary user.
 */
public class CustomerInfoUpdateDto {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;

    public CustomerInfoUpdateDto(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
    }
}
