package com.ms.flowerlive.ui.mine.module;

public class OssTokenBean {

    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String securityToken;
    public String httpUrlPre;
}
