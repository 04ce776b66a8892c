/*
 * Holds URL strings for platform rules, user guides, common problems and bill details, with
 * separate guide fields per sex and for iOS, plus per-vendor permission guide pages, each with a
 * banner field.
 */
package com.ms.flowerlive.module.bean;

public class CustomerCenterHtmlPropertiesItem {

    public String platFromRuleUrl;
    public String userGuideGirlUrl;
    public String userGuideBoyUrl;

    public String userGuideGirlIOSUrl;
    public String userGuideBoyIOSUrl;

    public String userGuideUrl;
    public String commonProblemUrl;

    public String commonProblemIOSUrl;
    public String billDetailUrl;
    public String otherSetting; //其他设置

    public String xiaomiGuide;      //小米权限设置
    public String xiaomiGuideBanner;

    public String huaweiGuide;      //华为权限设置
    public String huaweiGuideBanner;

    public String vivoGuide;        //ViVo权限设置
    public String vivoGuideBanner;

    public String oppoGuide;        //OPPO权限设置
    public String oppoGuideBanner;

    public String meizuGuide;       //魅族权限设置
    public String meizuGuideBanner;

}
