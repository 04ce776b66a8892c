package com.ms.flowerlive.module.bean;

/**
 * A profile edit of an anchor with a new headshot for the authentication check.
 */
public class CustomerInfoAuthentication {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;
    public PhotoBean certificationPhoto;
    public int isGod;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;

    public CustomerInfoAuthentication(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto,
                                      PhotoBean certificationPhoto, int isGod, AnchorBaseInfoDtoEntity anchorBaseInfoDto) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
        this.certificationPhoto = certificationPhoto;
        this.isGod = isGod;
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }
}
